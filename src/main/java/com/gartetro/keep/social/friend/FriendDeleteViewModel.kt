/*
 * Deletes a friend through a network-only loader and exposes the outcome as a Resource stream.
 * deleteFriend2 fills the shared params map and then starts the loader, whose fetchFromNetwork
 * reads that map, so the map must be filled before start.
 */
package com.gartetro.keep.social.friend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.livedata.LiveDataCallback

class FriendDeleteViewModel : ViewModel() {
    /**
     * Stays null until the first deleteFriend2 call; fetchFromNetwork passes it as-is.
     */
    private var params: HashMap<String, String>? = null

    private val deleteProxy = object : RemoteOnlyLoader<Void, CommonResponse>() {

        // The Void input is ignored; the request body comes from the params field, and
        // LiveDataCallback posts the outcome into liveData.
        override fun fetchFromNetwork(input: Void?): LiveData<LoadState<CommonResponse>> {
            val liveData = MutableLiveData<LoadState<CommonResponse>>()
            val service = ApiClient.ApiProvider.getSocialService()
            service.deleteFriend(params).enqueue(LiveDataCallback(liveData))
            return liveData
        }

    }

    val result: LiveData<Resource<CommonResponse>> = deleteProxy.result

    /**
     * The first call creates the map and later calls clear it, so calling with "a" and then "b"
     * sends only {"userId": "b"}.
     */
    fun deleteFriend2(userId: String) {
        // Reuse the request map between calls
        val params = params
        if(params == null) {
            this.params = hashMapOf()
        } else {
            params.clear()
        }
        this.params!!["userId"] = userId
        deleteProxy.start()
    }

}
