package com.gartetro.keep.data.model.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class DailyExerciseDataVideo implements Serializable {
    private String gender;
    private String url;
    private String thumbnail;
    private String defaultHash;
    private int videotime;
    private int count;
    /** How the video is filmed; "normal" (any case) is a 16:9 video, other modes are square. */
    private String mode;

    public boolean isShouldModeByNormal() {
        return "normal".equalsIgnoreCase(mode);
    }
}
