/*
 * Bundles the parameters for a preview: plan, workout and exercise ids, the current step index, a
 * video packet version and the step list. Every field is set and read through a plain setter and
 * getter with no checks. Because the class is Serializable, the whole bundle, including its steps,
 * can be written out and read back.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.home.DailyStep;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default id comes from the class shape, and changing the
 * fields changes it.
 */
public class PreviewParams implements Serializable {
    private String planId;
    private String workoutId;
    private String exerciseId;
    /**
     * The setter is named setMale and the getter isMale, following boolean bean naming.
     */
    private boolean isMale;
    /**
     * Stored without range checks against steps; any int is accepted.
     */
    private int currentStepIndex;
    private int videoPacketVersion;
    /**
     * Serializing this object also serializes each DailyStep in the list, so each one must be
     * Serializable or writing fails.
     */
    private List<DailyStep> steps;

    public void setCurrentStepIndex(int currentStepIndex) {
        this.currentStepIndex = currentStepIndex;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setSteps(List<DailyStep> steps) {
        this.steps = steps;
    }

    public void setVideoPacketVersion(int videoPacketVersion) {
        this.videoPacketVersion = videoPacketVersion;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public boolean isMale() {
        return isMale;
    }

    public String getPlanId() {
        return planId;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    public int getVideoPacketVersion() {
        return videoPacketVersion;
    }

    public List<DailyStep> getSteps() {
        return steps;
    }
}
