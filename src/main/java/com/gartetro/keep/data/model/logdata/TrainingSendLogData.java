/*
 * Assembles the training log that is sent. There are two routes: the nested builder copies its
 * values into a new instance, or the public constructor is used and schedule day, schedule id and
 * training source come later from a MetaInfo passed to setMetaInfo. Apart from setMetaInfo the log
 * has no setters, so every other value is fixed when it is created. MetaInfo is a serializable
 * holder with getters and setters for those three schedule values.
 */
package com.gartetro.keep.data.model.logdata;

import com.gartetro.keep.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class TrainingSendLogData {

    private String workoutId;
    private int feel;
    private float calorie;
    private int exerciseCount;
    private String doneDate;
    private int duration;

    private int scheduleDay;

    private String scheduleId;

    private List<GroupLogData> groups;
    private int secondDuration;
    private String beginTime;

    private String trainingSource;

    private String liveSessionId;

    private String device;
    private String mottoId;
    private boolean offline;

    private String exitReasonId;

    private String trainingCourseType;

    private String exerciseChallengeId;

    /**
     * Reachable only through Builder.build. The groups list is taken by reference, not copied, so
     * a later addGroups on the same builder also changes this log.
     */
    private TrainingSendLogData(Builder builder) {
        workoutId = builder.workoutId;
        feel = builder.feel;
        exerciseCount = builder.exerciseCount;
        doneDate = builder.doneDate;
        duration = builder.duration;
        scheduleDay = builder.scheduleDay;
        scheduleId = builder.scheduleId;
        groups = builder.groups;
        secondDuration = builder.secondDuration;
        beginTime = builder.beginTime;
        device = builder.device;
        mottoId = builder.mottoId;
        trainingSource = builder.trainingSource;
        offline = builder.offline;
        trainingCourseType = builder.trainingCourseType;
        exerciseChallengeId = builder.exerciseChallengeId;
    }

    /**
     * The form the TV sends: values as given, schedule fields from {@link #setMetaInfo}.
     */
    public TrainingSendLogData(String device, String workoutId, int feel, float calorie, int exerciseCount,
                               String doneDate, int duration, List<GroupLogData> groups, int secondDuration) {
        // Fields outside these parameters, such as beginTime, mottoId and offline, keep their
        // defaults of null or false, because the class has no setters for them.
        this.device = device;
        this.workoutId = workoutId;
        this.feel = feel;
        this.calorie = calorie;
        this.exerciseCount = exerciseCount;
        this.doneDate = doneDate;
        this.duration = duration;
        this.groups = groups;
        this.secondDuration = secondDuration;
    }

    /**
     * A null MetaInfo leaves all three schedule fields as they were; otherwise all three are
     * overwritten, even by a null id or a zero day.
     */
    public void setMetaInfo(MetaInfo metaInfo) {
        if (metaInfo != null) {
            scheduleDay = metaInfo.getScheduleDay();
            scheduleId = metaInfo.getScheduleId();
            trainingSource = metaInfo.getTrainingSource();
        }
    }

    @Getter
    @Setter
    public static class MetaInfo implements Serializable{

        /**
         * A fixed serial id lets saved MetaInfo objects still be read after the class is
         * recompiled, as long as its fields stay compatible.
         */
        private static final long serialVersionUID = -1060473710764177138L;

        private int scheduleDay;

        // 计划id
        private String scheduleId;

        // 训练来源
        private String trainingSource;
    }

    /**
     * 用于构造Data, 不要在外部构造一个Data
     */
    public static class Builder {

        private String workoutId;
        private int feel;
        private int exerciseCount;
        private String doneDate;
        private int duration;

        /**
         * Unlike the other builder fields this one is public, so it can be set directly as well as
         * through withOffline.
         */
        public boolean offline;

        private String scheduleId;

        private String mottoId;
        private List<GroupLogData> groups;
        private String device;
        private String beginTime;
        private int scheduleDay;
        private int secondDuration;
        private String trainingSource;
        private String trainingCourseType;
        private String exerciseChallengeId;

        public Builder() {}

        /**
         * Sets the four values a log is built around; every other field starts at zero, false or
         * null until a with method sets it.
         */
        public Builder(String workoutId, String doneDate, int duration, int secondDuration) {
            super();
            this.workoutId = workoutId;
            this.doneDate = doneDate;
            this.duration = duration;
            this.secondDuration = secondDuration;
        }

        public Builder withFeel(int feel) {
            this.feel = feel;
            return this;
        }

        public Builder withExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
            return this;
        }

        public Builder withScheduleDay(int scheduleDay) {
            this.scheduleDay = scheduleDay;
            return this;
        }

        /**
         * Appends instead of replacing, so calls with lists of 2 and then 3 groups give 5. The
         * first call creates the list even when nothing is added, so the built log then carries an
         * empty list rather than null.
         */
        public Builder addGroups(List<GroupLogData> groups) {
            if (this.groups == null) {
                this.groups = new ArrayList<>();
            }
            if(!CollectionUtils.isEmpty(groups)){
                this.groups.addAll(groups);
            }
            return this;
        }

        public Builder withBeginTime(String beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder withMottoId(String mottoId) {
            this.mottoId = mottoId;
            return this;
        }

        public Builder withScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
            return this;
        }

        // add training source
        public Builder withTrainingSource(String trainingSource) {
            this.trainingSource = trainingSource;
            return this;
        }

        public Builder withOffline(boolean offline) {
            this.offline = offline;
            return this;
        }

        public Builder withTrainingCourseType(String trainingCourseType) {
            this.trainingCourseType = trainingCourseType;
            return this;
        }

        public Builder withExerciseChallengeId(String exerciseChallengeId) {
            this.exerciseChallengeId = exerciseChallengeId;
            return this;
        }

        /**
         * 创建Data
         */
        public TrainingSendLogData build() {
            // Each call makes a new log, but all logs from one builder share its single groups
            // list.
            return new TrainingSendLogData(this);
        }
    }
}
