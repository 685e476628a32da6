/*
 * Describes one home section: a type, a section name and picture, a user schedule with its entries
 * for today, and a list of plans. The nested types hold fields only, with no accessors or equality
 * of their own.
 */
package com.gartetro.keep.data.model.home;

import java.util.List;

public class PlatformHomeData {

    private String type;
    private String sectionName;
    private String picture;
    private UserScheduleEntity userSchedule;
    private List<PlansEntity> plans;

    /**
     * A schedule summary with its id, picture, name, progress title and today's entries.
     */
    public static class UserScheduleEntity {

        private String userScheduleId;
        private String picture;
        private String scheduleName;
        private String progressTitle;
        private List<TodayPlanEntity> today;

    }

    public static class TodayPlanEntity {
        private String id;
        private String name;
        private String workoutType;
        private int duration;
        private String scheduleId;
        private String schema;
        private String planId;
        private boolean completed;
    }

    /**
     * Each plan carries its day count, difficulty, average duration, finish count for the current
     * workout and last training date as a string.
     */
    public static class PlansEntity {

        private String id;
        private int days;
        private String name;
        private String itemSchema;
        private String picture;
        private int difficulty;
        private int averageDuration;
        private int curWorkoutFinishTimes;
        private String currentWorkout;
        private String lastTrainingDate;
    }
}
