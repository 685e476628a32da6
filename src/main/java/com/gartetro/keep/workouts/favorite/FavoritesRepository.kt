package com.gartetro.keep.workouts.favorite

import androidx.lifecycle.LiveData
import com.gartetro.keep.data.model.training.workout.WorkoutInfo

/**
 * getFavorites() returns the list stream; load() triggers a load into it.
 */
interface FavoritesRepository {
    fun getFavorites(): LiveData<List<WorkoutInfo>>
    fun load()
}
