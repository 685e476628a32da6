package com.gartetro.keep.fitnessdata

/**
 * One exercise for the health apps: its name, when it took place, how long it lasted, what it
 * burned, its kind (or the health app's own activity name) and (for distance sports) how far it
 * went in metres.
 */
class ExerciseRecord(
    var name: String? = null,
    var endTimeMs: Long = 0,
    var durationMs: Int = 0,
    var calories: Float = 0f,
    var type: ExerciseType? = null,
) {
    var distance: Float? = null
    var activityType: String? = null
}
