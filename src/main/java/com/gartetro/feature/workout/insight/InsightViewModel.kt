/*
 * Holds the network-only loader for insight data. loadInsight starts it, and fetchFromNetwork
 * enqueues the user service's insight request with a LiveDataCallback bound to the LiveData it
 * returns.
 */
package com.gartetro.feature.workout.insight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.person.InsightEntity
import com.gartetro.keep.livedata.LiveDataCallback

class InsightViewModel : ViewModel() {

    /**
     * The Void parameter means the request takes no input. This loader's result is what
     * InsightStatusHelper observes to build the list.
     */
    val insightLoader: RemoteOnlyLoader<Void, InsightEntity> = object : RemoteOnlyLoader<Void, InsightEntity>() {
        override fun fetchFromNetwork(params: Void?): LiveData<LoadState<InsightEntity>> {
            val result = MutableLiveData<LoadState<InsightEntity>>()
            ApiClient.ApiProvider.getUserService().insightDetailData.enqueue(LiveDataCallback(result))
            return result
        }
    }

    fun loadInsight() {
        insightLoader.start()
    }

}
