/*
 * Exposes the workouts tab as one Resource stream: refreshData starts the remote-only loader,
 * whose fetchFromNetwork issues a single training-service call and feeds its outcome into tabData.
 */
package com.gartetro.keep.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.WorkoutsTabEntity
import com.gartetro.keep.livedata.LiveDataCallback

/**
 * The workouts tab's sections, fetched whole on each refresh; the women's app has its own list.
 */
class WorkoutsViewModel : ViewModel() {

    private val tabLoader = object : RemoteOnlyLoader<Void, WorkoutsTabEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<WorkoutsTabEntity>> {
            // A new LiveData for each fetch, handed back to the loader and filled by
            // LiveDataCallback when the call completes.
            val result = MutableLiveData<LoadState<WorkoutsTabEntity>>()
            val service = ApiClient.ApiProvider.getTrainingService()
            // The variant flag picks the endpoint; the request argument is not used.
            val call = if (AppVariant.isWomenApp) service.getWorkoutsTabWomenData() else service.getWorkoutsTabData()
            call.enqueue(LiveDataCallback(result))
            return result
        }
    }

    val tabData: LiveData<Resource<WorkoutsTabEntity>> = tabLoader.result

    fun refreshData() {
        tabLoader.start()
    }
}
