package com.gartetro.keep.data.model.home;

import lombok.Data;

@Data
public class DailyExerciseDataVideo {
    private String gender;
    private String url;
    private String thumbnail;
    private String defaultHash;
    private int videotime;
    private int count;
}
