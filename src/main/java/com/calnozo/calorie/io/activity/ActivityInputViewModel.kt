/*
 * Sends activity add and update requests. requestAdd or requestUpdate stores the parameters in a
 * field that both loaders share, then starts the matching loader. That loader's fetchFromNetwork
 * reads the field to build the service call, so a newer request replaces the parameters of any
 * older one.
 */
package com.calnozo.calorie.io.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.calorie.ActivityInputParams
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.livedata.LiveDataCallback

class ActivityInputViewModel : ViewModel() {
    /**
     * Only the two request methods assign this, so it must be set before either loader fetches;
     * otherwise reading the lateinit throws.
     */
    private lateinit var params: ActivityInputParams

    fun requestAdd(params: ActivityInputParams) {
        this.params = params
        addRequest.start()
    }

    fun requestUpdate(params: ActivityInputParams) {
        this.params = params
        updateRequest.start()
    }

    val addRequest: ResourceLoader<Void, CommonResponse> = object : RemoteOnlyLoader<Void, CommonResponse>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<CommonResponse>> {
            val data = MutableLiveData<LoadState<CommonResponse>>()
            val call = ApiClient.ApiProvider.getCalorieService().addActivity(params)
            // The call's results reach observers through data, the LiveData handed to
            // LiveDataCallback and returned here.
            call.enqueue(LiveDataCallback(data))
            return data
        }
    }

    /**
     * Same flow as addRequest, but it calls updateActivity.
     */
    val updateRequest: ResourceLoader<Void, CommonResponse> = object : RemoteOnlyLoader<Void, CommonResponse>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<CommonResponse>> {
            val data = MutableLiveData<LoadState<CommonResponse>>()
            val call = ApiClient.ApiProvider.getCalorieService().updateActivity(params)
            call.enqueue(LiveDataCallback(data))
            return data
        }
    }
}
