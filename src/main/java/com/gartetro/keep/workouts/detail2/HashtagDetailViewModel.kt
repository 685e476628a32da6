/*
 * Loads one hashtag's detail from the training service and exposes it as observable Resource
 * state. loadHashtag stores the id, then starts the remote-only loader. The loader's
 * fetchFromNetwork reads that id and enqueues the request with a LiveDataCallback that feeds a new
 * LiveData, and detail mirrors the loader's result stream.
 */
package com.gartetro.keep.workouts.detail2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.HashtagDetailEntity
import com.gartetro.keep.livedata.LiveDataCallback

class HashtagDetailViewModel : ViewModel() {
    private var hashtagId: String = ""

    private val detailProxy: ResourceLoader<Void, HashtagDetailEntity> = object : RemoteOnlyLoader<Void, HashtagDetailEntity>() {
        override fun fetchFromNetwork(p: Void?): LiveData<LoadState<HashtagDetailEntity>> {
            val callResult = MutableLiveData<LoadState<HashtagDetailEntity>>()
            // hashtagId is read here, when the call is made, not when the loader was built. Each
            // start therefore uses the id that loadHashtag set last.
            ApiClient.ApiProvider.getTrainingService().getHashtagDetail(hashtagId).enqueue(LiveDataCallback(callResult))
            return callResult
        }
    }

    val detail: LiveData<Resource<HashtagDetailEntity>> = detailProxy.result

    fun loadHashtag(hashtagId: String) {
        // Must be assigned before start(), because the loader reads it at fetch time.
        this.hashtagId = hashtagId
        detailProxy.start()
    }
}
