/*
 * Fetches the workout music playlist and keeps a JSON copy in the local cache. refresh starts the
 * remote-only loader. Its fetchFromNetwork picks the training or yoga service by app variant and
 * routes the enqueued call into a LiveData through LiveDataCallback. The saveCallResult override
 * stores the result after the base class has handled it. Callers observe results through the
 * loader returned by getPlaylistProxy.
 */
package com.gartetro.keep.workouts.detail2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.livedata.LiveDataCallback

class MusicPlaylistViewModel : ViewModel() {
    private val playlistProxy: ResourceLoader<Void, MusicPlaylistEntity> = object : RemoteOnlyLoader<Void, MusicPlaylistEntity>() {
        override fun fetchFromNetwork(p: Void?): LiveData<LoadState<MusicPlaylistEntity>> {
            val callResult = MutableLiveData<LoadState<MusicPlaylistEntity>>()
            // Both branches call getPlaylist and feed the same LiveData, so observers see one
            // stream whichever variant is running.
            if (AppVariant.isTrainingApp) {
                ApiClient.ApiProvider.getTrainingService().getPlaylist().enqueue(LiveDataCallback(callResult))
            } else {
                ApiClient.ApiProvider.getYogaService().getPlaylist().enqueue(LiveDataCallback(callResult))
            }
            return callResult
        }

        // Keeps the fetched playlist as JSON in the local cache
        override fun saveCallResult(p: Void?, remoteResult: MusicPlaylistEntity) {
            super.saveCallResult(p, remoteResult)
            CacheManager.write(JsonUtils.toJson(remoteResult), "keep_playlist_cache")
        }
    }

    fun getPlaylistProxy() = playlistProxy

    fun refresh() {
        playlistProxy.start()
    }
}
