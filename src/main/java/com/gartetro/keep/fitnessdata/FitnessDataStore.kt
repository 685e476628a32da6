package com.gartetro.keep.fitnessdata

/**
 * Hands exercise records to the health apps the user connected (Google Fit, Samsung Health); each
 * connected app registers a writer here. Only the part the calorie screens use is written so far.
 */
object FitnessDataStore {

    val exerciseWriters = ArrayList<(ExerciseRecord) -> Unit>()

    @JvmStatic
    fun save(record: ExerciseRecord) {
        exerciseWriters.forEach { it(record) }
    }
}
