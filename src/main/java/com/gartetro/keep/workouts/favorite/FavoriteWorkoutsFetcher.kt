/*
 * Remote-only loader for the favorite workouts. Each fetch enqueues the training service's
 * favoriteWorkouts call and returns a new LiveData that LiveDataCallback fills with the load
 * state.
 */
package com.gartetro.keep.workouts.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.workout.WorkoutEntity
import com.gartetro.keep.livedata.LiveDataCallback

class FavoriteWorkoutsFetcher : RemoteOnlyLoader<Void, WorkoutEntity>() {
    override fun fetchFromNetwork(parameter: Void?): LiveData<LoadState<WorkoutEntity>> {
        val data = MutableLiveData<LoadState<WorkoutEntity>>()
        // Unlike the other fetchers here, this passes false as LiveDataCallback's second argument.
        ApiClient.ApiProvider.getTrainingService().favoriteWorkouts.enqueue(LiveDataCallback(data, false))
        return data
    }
}
