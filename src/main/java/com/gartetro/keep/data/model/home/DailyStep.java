package com.gartetro.keep.data.model.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One step of a workout: an exercise with its group count and duration for men (m) and women (f).
 */
@Data
public class DailyStep implements Serializable {
    private String id;
    private String type;
    private DailyExerciseData exercise;
    private int mgroup;
    private int fgroup;
    private float mduration;
    private float fduration;
    private int mpergroup;
    private int fpergroup;
    private int gap;
    private CommentaryData commentary;
    private List<UnitsEntity> units;

    /** True when the step's exercise comes with cover pictures (pictures with pointed tips). */
    public boolean isVideoCover() {
        return exercise != null && exercise.getCovers() != null && !exercise.getCovers().isEmpty();
    }

    @Data
    public static class UnitsEntity implements Serializable {
        private String unit;
        private int value;
        private String audioName;
        private String displayName;
        private String unitAudioName;
        private String unitDisplayName;
    }
}
