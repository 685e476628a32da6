/*
 * Holds one training log record as mutable properties with zero or null defaults, and a companion
 * that gives the database column name for each field. The names sit in private vars reached
 * through read-only getters, so callers can read them but not reassign them. Column names mostly
 * equal property names, but the plan property uses isPlan. The id, workoutId and workoutCover
 * columns have no property here, while progress has a property but no column.
 */
package com.gartetro.keep.data.db.log

/**
 * Plain holder with no constructor parameters; every field is set after creation.
 */
class TrainLogEntry {
    // 反馈
    var feel: Int = 0

    // 消耗卡路里
    var calorie: Int = 0

    // 完成动作数
    var exerciseCount: Int = 0

    // 运动时长
    var duration: Int = 0

    /**
     * Kept apart from duration in its own secondDuration column.
     */
    var secondDuration: Int = 0

    /**
     * Current type of exercise, stored in the useType column.
     */
    var useType: Int = 0

    /**
     * Defaults to 0f; no column name is listed for it below.
     */
    var progress: Float = 0.toFloat()

    /**
     * Mapped to the column named isPlan, so mapping code must use columnIsPlan rather than a name
     * built from plan.
     */
    var plan: Boolean = false

    /**
     * Date and time strings stay null until set; their format is not fixed here.
     */
    var doneDate: String? = null

    var startTime: String? = null

    var serverEndTime: String? = null

    var planId: String? = null

    var name: String? = null

    var currentDay: String? = null

    var groupLog: String? = null
    // 训练源
    var trainingSource: String? = null

    /**
     * Schedule id and day, both kept as strings rather than numbers.
     */
    var scheduleId: String? = null
    var scheduleDay: String? = null

    var trainGender: String? = null
    var trainingCourseType: String? = null

    var exerciseChallengeId: String? = null

    /**
     * Naming the companion ColumnNames lets callers write TrainLogEntry.columnFeel or
     * TrainLogEntry.ColumnNames.columnFeel.
     */
    companion object ColumnNames {
        /**
         * Row key column, distinct from the id column; it has no public getter.
         */
        private val PRIMARY_KEY_COLUMN = "_id"

        /**
         * These names are private vars, exposed only through the getters below, which return them
         * unchanged.
         */
        private var COLUMN_ID = "id"

        private var COLUMN_WORKOUT_ID = "workoutId"

        private var COLUMN_WORKOUT_COVER = "workoutCover"

        // 反馈
        private var COLUMN_FEEL = "feel"

        // 消耗卡路里
        private var COLUMN_CALORIE = "calorie"

        // 完成动作数
        private var COLUMN_EXERCISE_COUNT = "exerciseCount"

        private var COLUMN_DONE_DATE = "doneDate"

        private var COLUMN_START_TIME = "startTime"

        // 结束时间
        private var COLUMN_SERVER_END_TIME = "serverEndTime"

        private var COLUMN_DURATION = "duration"

        private var COLUMN_SECOND_DURATION = "secondDuration"

        private var COLUMN_IS_PLAN = "isPlan"

        private var COLUMN_PLAN_ID = "planId"

        private var COLUMN_NAME = "name"

        private var COLUMN_CURRENT_DAY = "currentDay"

        private var COLUMN_GROUP_LOG = "groupLog"

        private var COLUMN_TRAINING_SOURCE = "trainingSource"

        private var COLUMN_SCHEDULE_ID = "scheduleId"

        private var COLUMN_SCHEDULE_DAY = "scheduleDay"

        // 目前运动的类型
        private var COLUMN_USE_TYPE = "useType"

        private var COLUMN_TRAIN_GENDER = "trainGender"

        private var COLUMN_TRAINING_COURSE_TYPE = "trainingCourseType"

        private var COLUMN_EXERCISE_CHALLENGE_ID = "exerciseChallengeId"

        /**
         * id
         *
         * @return id
         */
        val columnId: String
            get() = COLUMN_ID

        /**
         * workoutId
         *
         * @return workoutId
         */
        val columnWorkoutId: String
            get() = COLUMN_WORKOUT_ID

        /**
         * workoutCover
         *
         * @return workoutCover
         */
        val columnWorkoutCover: String
            get() = COLUMN_WORKOUT_COVER

        /**
         * feel 反馈
         *
         * @return feel
         */
        val columnFeel: String
            get() = COLUMN_FEEL

        /**
         * calorie 消耗卡路里
         *
         * @return calorie
         */
        val columnCalorie: String
            get() = COLUMN_CALORIE

        /**
         * exerciseCount 完成动作数
         *
         * @return exerciseCount
         */
        val columnExerciseCount: String
            get() = COLUMN_EXERCISE_COUNT

        /**
         * doneDate
         *
         * @return doneDate
         */
        val columnDoneDate: String
            get() = COLUMN_DONE_DATE

        /**
         * startTime
         *
         * @return startTime
         */
        val columnStartTime: String
            get() = COLUMN_START_TIME

        /**
         * serverEndTime 结束时间
         *
         * @return serverEndTime
         */
        val columnServerEndTime: String
            get() = COLUMN_SERVER_END_TIME

        /**
         * duration
         *
         * @return duration
         */
        val columnDuration: String
            get() = COLUMN_DURATION

        /**
         * secondDuration
         *
         * @return secondDuration
         */
        val columnSecondDuration: String
            get() = COLUMN_SECOND_DURATION

        /**
         * Backs the plan property, whose column name differs from the property name.
         */
        val columnIsPlan: String
            get() = COLUMN_IS_PLAN

        /**
         * planId
         *
         * @return planId
         */
        val columnPlanId: String
            get() = COLUMN_PLAN_ID

        /**
         * name
         *
         * @return name
         */
        val columnName: String
            get() = COLUMN_NAME

        /**
         * currentDay currentDay
         *
         * @return currentDay
         */
        val columnCurrentDay: String
            get() = COLUMN_CURRENT_DAY

        /**
         * groupLog groupLog
         *
         * @return groupLog
         */
        val columnGroupLog: String
            get() = COLUMN_GROUP_LOG

        /**
         * trainingSource
         *
         * @return trainingSource
         */
        val columnTrainingSource: String
            get() = COLUMN_TRAINING_SOURCE

        /**
         * Each remaining getter likewise returns its private name unchanged.
         */
        val columnScheduleId: String
            get() = COLUMN_SCHEDULE_ID

        val columnScheduleDay: String
            get() = COLUMN_SCHEDULE_DAY

        val columnUseType: String
            get() = COLUMN_USE_TYPE

        val columnTrainGender: String
            get() = COLUMN_TRAIN_GENDER

        val columnTrainingCourseType: String
            get() = COLUMN_TRAINING_COURSE_TYPE

        val columnExerciseChallengeId: String
            get() = COLUMN_EXERCISE_CHALLENGE_ID
    }
}
