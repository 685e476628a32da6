/*
 * Groups tuning values as private vals: thresholds, limits, delays, intervals and flags, each
 * typed as Int, Long, Float, Double or Boolean. The class has no constructor parameters, methods
 * or accessors, so as written every field holds its declared default of zero, false or null. No
 * field is computed from another.
 */
package com.gartetro.keep.data.model.tracker

class OutdoorConfig {

    /**
     * The only nullable field; every other field here is a non-null primitive type.
     */
    private val version: String? = null
    private val autoCompleteUpperLimit: Int = 0
    private val diffDistanceThresholdForLine: Double = 0.0
    /**
     * 0.toFloat() is simply 0.0f, and every Float field in this class starts from that same value.
     */
    private val drawThresholdForAutoPause: Float = 0.toFloat()
    private val gpsSignalAccuracyThreshold: Int = 0
    private val zoomLevel: Int = 0
    private val zoomLevelMin: Int = 0
    private val currentFrequencyDiffLowerLimit: Double = 0.0
    private val currentFrequencyDurationUpperLimit: Int = 0
    private val displacementLowerLimit: Double = 0.0
    private val verticalDistanceThreshold: Double = 0.0
    private val delayTimeForGEOPoint: Int = 0
    private val gestureDelay: Float = 0.toFloat()
    private val maxKmPaceUpperLimit: Int = 0
    private val maxHmPaceUpperLimit: Int = 0
    private val musicRunDeviation: Float = 0.toFloat()
    private val treadmillHeartbeat: Double = 0.0
    private val stepHeartbeat: Double = 0.0
    private val moveFrequencyLowerLimit: Int = 0
    /**
     * The numbered pair are two separate Int fields, both 0 as declared, with nothing linking one
     * to the other.
     */
    private val paceRunThreshold2: Int = 0
    private val paceRunThreshold1: Int = 0
    private val stepCountForResumeCheck: Int = 0
    private val durationForResumeCheck: Int = 0
    private val paceRunAudioFirst: Int = 0
    private val paceRunDisplayInterval: Int = 0
    private val paceRunAudioInterval: Int = 0
    private val treadmillCalibrateRangeAbs: Float = 0.toFloat()
    private val saveTotalDurationLowerLimit: Int = 0
    private val saveTotalDistanceLowerLimit: Int = 0
    private val durationForPauseCheck: Int = 0
    private val pauseFrequencyUpperLimit: Int = 0
    private val autoPauseHeartbeat: Double = 0.0
    private val rarefyingUpperLimitFact: Int = 0
    private val pointsBetweenKmThreshold: Int = 0
    private val routeStartEndAccuracyThreshold: Int = 0
    private val routeStartEndThreshold: Int = 0
    private val poorQualityGEOPointRadius: Int = 0
    private val poorQualityGEOPointRadiusStrict: Int = 0
    private val routeUGCLevel: Int = 0
    /**
     * A Double, like its separate counterpart currentPaceTooFastPercentUpperLimit2 below; both
     * start at 0.0.
     */
    private val currentPaceTooFastPercentUpperLimit: Double = 0.0
    private val cycleAutoContinuePointCount: Int = 0
    private val cycleAutoPausePointCount: Int = 0
    private val cycleAutoContinueSpeedThresholdInKH: Float = 0.toFloat()
    private val cycleAutoPauseSpeedThresholdInKH: Float = 0.toFloat()
    private val speedForEnableCyclingAutoPauseInKH: Float = 0.toFloat()
    /**
     * With both deviations at 0.0f as declared, the lower and upper bounds are equal.
     */
    private val pillarLowerDeviation: Float = 0.toFloat()
    private val pillarUpperDeviation: Float = 0.toFloat()
    private val altitudeDiffThreshold: Float = 0.toFloat()
    private val minSlopeForCalories: Float = 0.toFloat()
    private val gpsFeedbackCount: Int = 0
    private val gpsFeedbackNormalSeconds: Float = 0.toFloat()
    private val gpsFeedbackAbnormalSeconds: Float = 0.toFloat()
    private val liveCheerAudioDuration: Int = 0
    /**
     * The lower and upper treadmill step-frequency limits are Long and both 0, so as declared they
     * bound a single value.
     */
    private val treadmillStepFrequencyLowerLimit: Long = 0
    private val treadmillStepFrequencyUpperLimit: Long = 0
    /**
     * One of three Boolean fields, along with gpsDeviationForMapbox and pointSmoothDisabled; all
     * three default to false.
     */
    private val neteaseMusicDisplay: Boolean = false

    private val smoothAccuracyThreshold: Int = 0
    private val smoothWindowSizeInSecond: Long = 0
    private val currentPaceSmoothDistanceLowerLimit: Int = 0
    private val currentPaceSmoothDurationLowerLimit: Int = 0
    private val pressureTimeThresholdInSecond: Int = 0
    private val pressurePercentThreshold: Float = 0.toFloat()

    /**
     * The speed limits mix types: this lower limit is an Int while the lowest limit below is a
     * Float.
     */
    private val unreliablePointSpeedLowerLimit: Int = 0
    private val unreliablePointSpeedLowestLimit: Float = 0.toFloat()
    private val unreliableAccelerationLowerLimit: Float = 0.toFloat()
    private val unreliablePointAngleLowestLimit: Int = 0
    private val unreliablePointAccuracyRadiusLowerLimit: Int = 0
    private val currentPaceTooFastPercentUpperLimit2: Double = 0.0
    /**
     * The three current-pace limits are Long, unlike the Int and Float speed limits above them.
     */
    private val unreliablePointCurrentPaceLowerLimit: Long = 0
    private val unreliablePointCurrentPaceHigherLimit: Long = 0
    private val unreliablePointCurrentPaceLowestLimit: Long = 0

    private val sportMapZoomLevel: Float = 0.toFloat()

    private val pitchBearing: Int = 0
    private val pitchDefault: Int = 0
    private val pitchAOI: Int = 0

    private val gpsDeviationForMapbox: Boolean = false

    /**
     * The step delay is a Double while the step-point delay below is a Long, so comparing the two
     * needs a conversion.
     */
    private val delayTimeForSteps: Double = 0.0
    private val delayTimeForStepPointInMillis: Long = 0

    /**
     * heartbeat is a Double, while heartRateHeartbeat below is a Long.
     */
    private val heartbeat: Double = 0.0
    private val minStepLength: Double = 0.0
    private val stepsThresholdToShowMaxSteps: Int = 0
    private val maxStepLength: Double = 0.0
    private val longestDistancePeopleRun: Double = 0.0
    private val longestDurationPeopleRun: Double = 0.0
    private val pointSmoothDisabled: Boolean = false

    private val heartRateHeartbeat: Long = 0

    /**
     * The three cycling calorie values are Float and 0.0f as declared.
     */
    private val cyclingCaloriesBurnedBicycleWeightInKg: Float = 0.toFloat()
    private val cyclingCaloriesBurnedConstantsK1: Float = 0.toFloat()
    private val cyclingCaloriesBurnedConstantsK2: Float = 0.toFloat()

    /**
     * gpsLostHorizontalAccuracy is a Float, while gpsSignalAccuracyThreshold above is an Int.
     */
    private val gpsLostHorizontalAccuracy: Float = 0.toFloat()
    private val gpsLostTimerDelayInSecond: Long = 0
    private val maxSpeedForCaloriesInKmH: Int = 0

    private val slowestAveragePace: Long = 0

}
