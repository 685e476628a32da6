package com.gartetro.keep.workouts.favorite

import androidx.lifecycle.LiveData
import com.gartetro.keep.data.model.training.workout.WorkoutInfo

/**
 * start() returns the list stream; getResult() triggers a load into it.
 */
interface FavoritesRepository {
    fun start(): LiveData<List<WorkoutInfo>>
    fun getResult()
}
