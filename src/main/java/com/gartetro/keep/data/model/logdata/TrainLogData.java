/*
 * Lombok's @Data supplies the accessors the training screens use to fill the fields before either
 * method is called, and neither method changes this object. The two views differ: the sent log
 * nests each group's details, while the local entry flattens them into JSON text and turns the day
 * numbers into strings.
 */
package com.gartetro.keep.data.model.logdata;

import com.gartetro.keep.common.utils.json.JsonUtils;
import com.gartetro.keep.data.db.log.TrainLogEntry;
import com.gartetro.keep.data.model.home.DailyWorkout;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A finished training as the training screens build it: what is posted to the backend
 * (toSendLogData) and what is kept in the local log DB when posting fails (toLogData).
 */
@Data
public class TrainLogData implements Serializable {
    private int minute;
    private int secondDuration;
    private boolean plan;
    private String workoutCover;
    private float burnCalories;
    private int exerciseCount;
    private int currentDay;
    private String planId;
    private DailyWorkout dailyWorkout;
    private int totalTimes;
    private String planName;
    private String workoutId;
    private int scheduleDay;
    private String scheduleId;
    private List<GroupLogData> groupLogDatas;
    private String beginTime;
    private String mottoId;
    private String trainingSource;
    private String doneDate;
    private String actionType;
    private int actionValue;
    private String challengeId;
    private String trainingCourseType;

    /**
     * The builder takes the four required values (workout id, done date, minutes and seconds) up
     * front and the rest as optional steps; plan, planId, planName and burnCalories are not sent.
     */
    public TrainingSendLogData toSendLogData() {
        return new TrainingSendLogData.Builder(workoutId, doneDate, minute, secondDuration)
                .withExerciseCount(exerciseCount)
                .withScheduleDay(scheduleDay)
                .withScheduleId(scheduleId)
                .addGroups(groupLogDatas)
                .withBeginTime(beginTime)
                .withMottoId(mottoId)
                .withTrainingSource(trainingSource)
                .withTrainingCourseType(trainingCourseType)
                .withExerciseChallengeId(challengeId)
                .build();
    }

    public TrainLogEntry toLogData() {
        TrainLogEntry entry = new TrainLogEntry();
        // The cast truncates, so 12.9 burned calories are stored as 12.
        entry.setCalorie((int) burnCalories);
        entry.setExerciseCount(exerciseCount);
        entry.setDuration(minute);
        entry.setSecondDuration(secondDuration);
        entry.setPlan(plan);
        entry.setDoneDate(doneDate);
        entry.setStartTime(beginTime);
        // The done date doubles as the server end time, since no separate end time is kept here.
        entry.setServerEndTime(doneDate);
        entry.setPlanId(workoutId);
        entry.setName(planName);
        entry.setCurrentDay(String.valueOf(currentDay));
        // The per-group logs are kept as one JSON string rather than as rows of their own.
        entry.setGroupLog(JsonUtils.toJson(groupLogDatas));
        entry.setTrainingSource(trainingSource);
        entry.setScheduleId(scheduleId);
        entry.setScheduleDay(String.valueOf(scheduleDay));
        entry.setTrainingCourseType(trainingCourseType);
        entry.setExerciseChallengeId(challengeId);
        return entry;
    }
}
