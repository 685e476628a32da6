// Stand-in for the Samsung Health Data SDK 1.4, not the real library: the data types and their properties.
package com.samsung.android.sdk.healthdata;

/**
 * Names the data types and the property keys that Samsung Health records are stored and read
 * under, grouped by type.
 */
public class HealthConstants {
    public static final class StepCount {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.step_count";
        public static final String COUNT = "count";
        public static final String START_TIME = "start_time";
        public static final String TIME_OFFSET = "time_offset";
    }

    public static final class Weight {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.weight";
        public static final String WEIGHT = "weight";
        public static final String START_TIME = "start_time";
        public static final String TIME_OFFSET = "time_offset";
    }

    public static final class Exercise {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.exercise";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String TIME_OFFSET = "time_offset";
        public static final String EXERCISE_TYPE = "exercise_type";
        public static final String CALORIE = "calorie";
        public static final String DURATION = "duration";
    }
}
