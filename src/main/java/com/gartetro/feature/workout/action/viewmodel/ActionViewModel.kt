/*
 * Loads the training action list and one action's detail from the remote training service, each
 * through its own RemoteOnlyLoader. Both loaders capture the gender code, which is read and
 * lowercased once in init, so a later gender change is not seen by this instance. Callers start
 * loads with refreshActionList or loadActionDetail and observe the loaders for their results.
 */
package com.gartetro.feature.workout.action.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.ActionDetailEntity
import com.gartetro.keep.data.model.training.ActionListEntity
import com.gartetro.keep.domain.utils.GenderUtils
import com.gartetro.keep.livedata.LiveDataCallback

class ActionViewModel : ViewModel() {

    val actionListRequest: ResourceLoader<Void?, ActionListEntity>
    val actionDetailRequest: ResourceLoader<Void?, ActionDetailEntity>

    /**
     * The detail loader reads this when its fetch runs, so loadActionDetail must assign it before
     * starting that loader.
     */
    private var actionId = ""

    init {
        val gender = GenderUtils.getGenderCode().toLowerCase()

        actionListRequest = object : RemoteOnlyLoader<Void?, ActionListEntity>() {
            override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ActionListEntity>> {
                // Each fetch makes a new LiveData and hands it to LiveDataCallback along with the
                // asynchronous enqueued call.
                val liveData = MutableLiveData<LoadState<ActionListEntity>>()

                ApiClient.ApiProvider.getTrainingService().getActionList(gender).enqueue(LiveDataCallback(liveData))

                return liveData
            }
        }

        actionDetailRequest = object : RemoteOnlyLoader<Void?, ActionDetailEntity>() {
            override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ActionDetailEntity>> {
                val liveData = MutableLiveData<LoadState<ActionDetailEntity>>()

                ApiClient.ApiProvider.getTrainingService().getActionDetail(actionId, gender).enqueue(LiveDataCallback(liveData))

                return liveData
            }
        }
    }

    fun refreshActionList() {
        actionListRequest.start()
    }

    fun loadActionDetail(actionId: String) {
        this.actionId = actionId
        actionDetailRequest.start()
    }
}
