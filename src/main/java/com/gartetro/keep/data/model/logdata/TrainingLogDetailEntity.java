/*
 * Holds the detailed record of one training log as a response: the outer class adds a data object
 * to the common response fields. The nested class exposes timing, calorie, group and feedback
 * values through generated getters, plus a few derived readers that choose a display name from the
 * course type and give an empty string for a missing doubtful tip.
 */
package com.gartetro.keep.data.model.logdata;

import android.text.TextUtils;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class TrainingLogDetailEntity extends CommonResponse {

    private DataEntity data;

    public static class DataEntity {

        private String _id;
        private String workoutName;
        private String exerciseName;
        private String name;
        private String trainingCourseType;
        private String id;
        @Getter
        private String doneDate;
        private int count;
        @Getter
        private String device;
        @Getter
        private String picture;
        @Getter
        private int duration;
        @Getter
        private int calorie;
        @Getter
        private int exerciseCount;
        @Getter
        private int secondDuration;
        @Getter
        private List<GroupLogData> groups;
        private String doubtfulTips;
        @Getter
        private boolean isDoubtful;
        @Getter
        private List<FeedBackUploadEntity.FeedBackEntity> feedbacks;

        /**
         * True whenever the device string is present, even if it is empty, because only null is
         * checked.
         */
        public boolean hasDevice() {
            return device != null;
        }

        /**
         * Null and empty tips both come back as "", so callers can show the value without a null
         * check.
         */
        public String getDoubtfulTips() {
            return TextUtils.isEmpty(doubtfulTips) ? "" : doubtfulTips;
        }

        /**
         * The literal is the receiver, so a null type gives false instead of throwing; "Exercise"
         * or "EXERCISE" also match.
         */
        public boolean isExerciseCourse() {
            return "exercise".equalsIgnoreCase(trainingCourseType);
        }

        /**
         * Exercise courses show the exercise name; every other type, including a null one, shows
         * the workout name, which may itself be null.
         */
        public String getDisplayName() {
            return isExerciseCourse() ? exerciseName : workoutName;
        }
    }
}
