package com.gartetro.keep.data.model.home;

import lombok.Data;

@Data
public class HomeEquipment {
    private String _id;
    private String name;
    private String url;
}
