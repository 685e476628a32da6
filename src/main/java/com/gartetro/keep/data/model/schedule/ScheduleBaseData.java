/*
 * Plain data holder for a user's joined training plan, filled from JSON by Gson and Serializable
 * so it can be passed whole; every field has only a getter.
 */
package com.gartetro.keep.data.model.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleBaseData implements Serializable { // 训练计划基本信息

    /**
     * Gson reads this field from the JSON key userScheduleId rather than from id.
     */
    @SerializedName("userScheduleId")
    private String id; // 用户训练计划 Id
    private String originalScheduleId; // 训练计划原 Id
    private String name;
    private String picture;
    private int weekCount;
    private int workoutCount;

    public String getId() {
        return id;
    }

    public String getOriginalScheduleId() {
        return originalScheduleId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getWorkoutCount() {
        return workoutCount;
    }
}
