/*
 * Holds a favorites repository for the screen. getFavorites always returns the same LiveData,
 * taken once at construction, and refresh asks the repository to reload.
 */
package com.gartetro.keep.workouts.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.data.model.training.workout.WorkoutInfo

class FavoriteViewModel : ViewModel() {
    private val repository: FavoritesRepository = FavoritesRepositoryImpl()
    private val workouts: LiveData<List<WorkoutInfo>> = repository.getFavorites()

    fun getFavorites() = workouts

    fun refresh() = repository.load()
}
