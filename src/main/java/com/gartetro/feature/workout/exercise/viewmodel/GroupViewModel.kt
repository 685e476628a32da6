/*
 * Fetches one page of up to 20 exercises of a group from the training service, keyed by the group
 * id, the lowercased gender code and the cursor. reload stores the cursor before starting the
 * loader, because fetchFromNetwork reads the property when the request is built. Responses arrive
 * through liveData.
 */
package com.gartetro.feature.workout.exercise.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.ExerciseGroup
import com.gartetro.keep.domain.utils.GenderUtils
import com.gartetro.keep.livedata.LiveDataCallback

class GroupViewModel(private val groupId: String) : ViewModel() {

    private val groupProxy = object : RemoteOnlyLoader<Void?, ExerciseGroup>() {
        override fun fetchFromNetwork(params: Void?): LiveData<LoadState<ExerciseGroup>> {
            val result = MutableLiveData<LoadState<ExerciseGroup>>()
            ApiClient.ApiProvider.getTrainingService().getExerciseGroup(groupId, GenderUtils.getGenderCode().toLowerCase(), cursor, 20)
                    .enqueue(LiveDataCallback(result))
            return result
        }
    }
    val liveData = groupProxy.result
    var cursor: String? = ""
        private set

    /**
     * null becomes an empty string, so the request never gets a null cursor; the presenter passes
     * null to ask for the first page.
     */
    fun setCursor(value: String?) {
        cursor = value ?: ""
    }

    fun reload(cursor: String?) {
        setCursor(cursor)
        groupProxy.start()
    }
}
