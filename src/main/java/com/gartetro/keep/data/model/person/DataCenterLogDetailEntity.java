/*
 * Models paged workout-log history: data holds records grouped by date, each with calorie and
 * duration totals and a list of log entries. Each log entry carries a type string, and its is*
 * checks decide which payload applies: stats, steps or physical record. Workout details add is*
 * checks that classify by type, subtype or course type. Every check compares a string literal
 * case-insensitively against the field, so a null field simply yields false rather than throwing.
 * lastPage flags the final page, alongside a lastTimestamp value.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

import lombok.Getter;

@Getter
public class DataCenterLogDetailEntity extends CommonResponse {
    private DataCenterLogDetailContent data;

    @Getter
    public static class DataCenterLogDetailContent {
        private boolean lastPage;
        /**
         * A long, so it holds full millisecond-sized values without overflow; it defaults to zero
         * when absent.
         */
        private long lastTimestamp;
        private List<RecordsEntity> records;

    }

    @Getter
    public static class RecordsEntity {
        private String date;
        /**
         * Per-date totals that are stored as sent; nothing here sums the logs to check them.
         */
        private int calorieSum;
        private int durationSum;
        private List<LogsEntity> logs;

        /**
         * exerciseId has no getter, so only count, duration and useType are readable from outside.
         */
        public static class ExerciseInfoContent {
            private String exerciseId;
            @Getter
            private int count;
            @Getter
            private int duration;
            @Getter
            private String useType;
        }

        /**
         * Details of one workout; id, score, intervalRun, workoutFinishTimes and
         * trainingCourseType have no getters, and trainingCourseType is read only through
         * isExerciseCourse.
         */
        public static class LogsStatsDetailContent {
            private String id;
            @Getter
            private String type;
            @Getter
            private String subtype;
            @Getter
            private String doneDate;
            @Getter
            private String schema;
            @Getter
            private int calorie;
            @Getter
            private int duration;
            @Getter
            private double kmDistance;
            @Getter
            private float averagePace;
            @Getter
            private String averageSpeed;
            private int score;
            @Getter
            private int steps;
            @Getter
            private String name;
            /**
             * For a boolean field named with an is prefix, Lombok names the getter isDoubtful()
             * rather than isIsDoubtful().
             */
            @Getter
            private boolean isDoubtful;
            private boolean intervalRun;
            private int workoutFinishTimes;
            @Getter
            private ExerciseInfoContent exerciseInfo;
            private String trainingCourseType;

            /**
             * The literal is the receiver, so a null type returns false instead of throwing.
             */
            public boolean isTraining() {
                return "training".equalsIgnoreCase(type);
            }

            public boolean isYoga() {
                return "yoga".equalsIgnoreCase(type);
            }

            /**
             * Checks trainingCourseType, not type, so it can be true together with any of the
             * type-based checks.
             */
            public boolean isExerciseCourse() {
                return "exercise".equalsIgnoreCase(trainingCourseType);
            }

            public boolean isHiking() {
                return "hiking".equalsIgnoreCase(type);
            }

            public boolean isCycling() {
                return "cycling".equalsIgnoreCase(type);
            }

            // Both plain and interval treadmill runs count as treadmill
            public boolean isTreadmill() {
                // A null subtype matches neither literal, so the result is false.
                return "treadmill".equalsIgnoreCase(subtype) || "treadmillInterval".equalsIgnoreCase(subtype);
            }
        }

        /**
         * One log entry; at most one of the is* checks can be true for a given type value, and
         * that tells which payload to read.
         */
        public static class LogsEntity {
            // Tells which kind of log this entry is
            private String type;
            @Getter
            private LogsStatsDetailContent stats;
            @Getter
            private TodayStepResponse.TodayStepEntity steps;
            /**
             * Has no getter, so the physical-test payload cannot be read through this class.
             */
            private LogsStatsDetailContent physicalRecord;

            public boolean isStats() {
                return "stats".equalsIgnoreCase(type);
            }

            public boolean isSteps() {
                return "steps".equalsIgnoreCase(type);
            }

            public boolean isPhysicalTest() {
                return "physicalTest".equalsIgnoreCase(type);
            }
        }
    }
}
