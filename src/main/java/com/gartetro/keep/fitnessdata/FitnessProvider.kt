package com.gartetro.keep.fitnessdata

import android.content.Context
import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams

/**
 * A health service the app reads history from and writes weights and exercises to (Google Fit,
 * Samsung Health). Each service overrides the members of its own SDK's shape; the others default
 * to them or do nothing.
 */
interface FitnessProvider {

    /** Sets the service going at app start. */
    fun init(context: Context) = connect(context)

    fun connect(context: Context) {}

    /** Signed in and allowed to read: each service overrides one of the two. */
    fun isSignedIn(): Boolean = isHealthAvailable()

    fun isHealthAvailable(): Boolean = isSignedIn()

    fun getStepsHistory(cb: FitnessDataStore.Callback<in History.Step>)

    fun getWeightHistory(cb: FitnessDataStore.Callback<in History.Weight>)

    fun getCaloriesExpendedHistory(cb: FitnessDataStore.Callback<in ActivityInputParams>)

    fun saveWeight(weight: Float, timestampMs: Long) = insertWeight(weight, timestampMs)

    fun insertWeight(weight: Float, date: Long) {}

    fun saveExercise(name: String?, durationSec: Int, caloriesBurned: Float, type: ExerciseType?) =
        insertExercise(name, durationSec, caloriesBurned, type)

    fun insertExercise(exerciseId: String?, secondDuration: Int, calorie: Float, type: ExerciseType?) {}

    fun saveExercise(exercise: ExerciseRecord) = insertExerciseSession(exercise)

    fun insertExerciseSession(exercise: ExerciseRecord) {}
}
