package com.gartetro.keep.fitnessdata

import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams

/**
 * A health service the app reads history from (Google Fit, Samsung Health).
 */
interface FitnessProvider {

    fun isSignedIn(): Boolean

    fun getStepsHistory(cb: FitnessDataStore.Callback<in History.Step>)

    fun getWeightHistory(cb: FitnessDataStore.Callback<in History.Weight>)

    fun getCaloriesExpendedHistory(cb: FitnessDataStore.Callback<in ActivityInputParams>)

    fun insertExerciseSession(exercise: ExerciseRecord)
}
