package com.gartetro.keep.data.model.home;

import lombok.Data;

/**
 * The user's body data and profile as the dashboard sends them; sizes are text in the user's units.
 */
@Data
public class HomeUserDataContent {
    private String _id;
    private String firstName;
    private String lastName;
    private String gender;
    private String avatar;
    private String birthday;
    private String height;
    private String heightUnit;
    private String weight;
    private String weightUnit;
    private int goal;
    private int level;
}
