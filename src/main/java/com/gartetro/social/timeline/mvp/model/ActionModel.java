package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * List item for a training log: name, duration, calorie and log id. All values are fixed at
 * construction and have no setters.
 */
public class ActionModel implements ItemModel {

    private String trainingLogId;
    private String name;
    private String duration;
    private int calorie;

    public ActionModel(String name, String duration, int calorie, String trainingLogId) {
        this.name = name;
        this.duration = duration;
        this.calorie = calorie;
        this.trainingLogId = trainingLogId;
    }

    public String getTrainingLogId() {
        return trainingLogId;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public int getCalorie() {
        return calorie;
    }
}
