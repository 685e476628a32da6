/*
 * Loads the detail of one hashtag and exposes it as detailLiveData. loadHashtag stores the id and
 * then triggers the RemoteDataProxy. The proxy's createRemoteCall chooses the training or yoga
 * service based on the app type and enqueues the request. LiveDataCallback bridges the response
 * into a MutableLiveData that the proxy turns into a Resource stream.
 */
package com.gartetro.androidtv.base.hashtag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.common.utils.AppTypeUtils
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.remote.RemoteResponse
import com.gartetro.keep.data.http.ApiManager
import com.gartetro.keep.data.model.training.HashtagDetailEntity

class HashtagViewModel : ViewModel() {

    /**
     * createRemoteCall reads this when the request is made, so it must be set before load runs.
     */
    private var hashtagId = ""

    private val detailProxy = object : RemoteDataProxy<Void, HashtagDetailEntity>() {
        // The argument is unused. The returned LiveData stays empty until the enqueued call's
        // callback delivers a response.
        override fun createRemoteCall(ignore: Void?): LiveData<RemoteResponse<HashtagDetailEntity>> {
            val result = MutableLiveData<RemoteResponse<HashtagDetailEntity>>()
            if (AppTypeUtils.isTrainerApp()) {
                ApiManager.dataSource.trainingService.getHashtagDetail(hashtagId).enqueue(LiveDataCallback(result))
            } else {
                ApiManager.dataSource.yogaService.getHashtagDetail(hashtagId).enqueue(LiveDataCallback(result))
            }
            return result
        }
    }

    /**
     * This is the proxy's own stream, so every later loadHashtag call publishes through the same
     * LiveData that the fragment observes.
     */
    val detailLiveData: LiveData<Resource<HashtagDetailEntity>> = detailProxy.asLiveData

    fun loadHashtag(hashtagId: String) {
        this.hashtagId = hashtagId
        detailProxy.load()
    }
}
