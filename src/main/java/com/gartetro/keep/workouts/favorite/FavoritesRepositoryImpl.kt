/*
 * Turns the favorites loader's Resource stream into a plain list LiveData. The constructor
 * observes the loader's result forever and copies the inner list of each successful response into
 * workoutsData. load starts the loader, and getFavorites returns workoutsData.
 */
package com.gartetro.keep.workouts.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.data.model.training.workout.WorkoutEntity
import com.gartetro.keep.data.model.training.workout.WorkoutInfo

class FavoritesRepositoryImpl : FavoritesRepository {
    private val workoutsData = MutableLiveData<List<WorkoutInfo>>()

    private val workoutProxy: ResourceLoader<Void, WorkoutEntity> = FavoriteWorkoutsFetcher()

    init {
        workoutProxy.result.observeForever(object : Observer<Resource<WorkoutEntity>> {
            override fun onChanged(workoutEntityResource: Resource<WorkoutEntity>) {
                handleResource(workoutEntityResource)
            }

            private fun handleResource(resource: Resource<WorkoutEntity>) {
                if (resource.isSuccess) {
                    // Only a success updates the list, so a failed load leaves the last list in
                    // place. If data is null here, the value is set to null.
                    workoutsData.value = resource.data?.data
                }
            }
        })
    }

    override fun getFavorites(): LiveData<List<WorkoutInfo>> {
        return workoutsData
    }

    override fun load() {
        workoutProxy.start()
    }
}
