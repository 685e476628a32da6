/*
 * Loads the whole exercise library from the training service with no parameters. reload starts the
 * loader, whose fetchFromNetwork enqueues the request and hands a LiveDataCallback the LiveData
 * that receives the outcome. liveData exposes the loader's result for the presenter to observe.
 */
package com.gartetro.feature.workout.exercise.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.ExerciseLibrary
import com.gartetro.keep.livedata.LiveDataCallback

class LibraryViewModel : ViewModel() {

    private val libraryProxy = object : RemoteOnlyLoader<Void?, ExerciseLibrary>() {
        override fun fetchFromNetwork(params: Void?): LiveData<LoadState<ExerciseLibrary>> {
            val result = MutableLiveData<LoadState<ExerciseLibrary>>()
            ApiClient.ApiProvider.getTrainingService().getExerciseLibrary().enqueue(LiveDataCallback(result))
            return result
        }
    }
    val liveData = libraryProxy.result

    fun reload() {
        libraryProxy.start()
    }
}
