/*
 * One piece of equipment an exercise needs, with Lombok accessors.
 */
package com.gartetro.keep.data.model.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeEquipment implements Serializable {
    private String _id;
    private String name;
    private String url;
}
