/*
 * Holds a remote-only loader for the activity list. Each start enqueues a network call whose
 * result LiveDataCallback pushes into a fresh LiveData, and observers read the state through
 * activityData.result.
 */
package com.gartetro.keep.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.ActivityEntity
import com.gartetro.keep.livedata.LiveDataCallback

class ActivityViewModel : ViewModel() {

    private val activityLoader: ResourceLoader<Void, ActivityEntity>

    val activityData: ResourceLoader<Void, ActivityEntity>
        get() = activityLoader

    init {
        activityLoader = object : RemoteOnlyLoader<Void, ActivityEntity>() {
            // A new LiveData is created for each fetch and filled asynchronously when the enqueued
            // call completes.
            override fun fetchFromNetwork(params: Void?): LiveData<LoadState<ActivityEntity>> {
                val remoteSource =
                    MutableLiveData<LoadState<ActivityEntity>>()
                ApiClient.ApiProvider.getSocialService().activities.enqueue(
                    LiveDataCallback<ActivityEntity>(remoteSource, false)
                )
                return remoteSource
            }
        }
    }

    /**
     * Called from the host's onResume, so the list is fetched again every time the screen resumes.
     */
    fun refresh() {
        activityLoader.start()
    }


}
