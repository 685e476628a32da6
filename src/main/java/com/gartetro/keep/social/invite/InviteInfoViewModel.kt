/*
 * Loads the invite info through a remote-only loader. fetchInviteInfo starts the loader. Its
 * result LiveData, which getInviteInfoLiveData returns, carries the outcome as a Resource.
 */
package com.gartetro.keep.social.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.InviteInfo
import com.gartetro.keep.livedata.LiveDataCallback

/**
 * The invite text and link the signed-in user shares to bring a friend in.
 */
class InviteInfoViewModel : ViewModel() {
    private val inviteInfoLoader = object : RemoteOnlyLoader<Void, InviteInfo>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<InviteInfo>> {
            val data = MutableLiveData<LoadState<InviteInfo>>()
            // The call's outcome reaches data through LiveDataCallback, and the loader reads it
            // from there.
            ApiClient.ApiProvider.getSocialService().getInviteInfo().enqueue(LiveDataCallback(data))
            return data
        }
    }

    fun getInviteInfoLiveData(): LiveData<Resource<InviteInfo>> = inviteInfoLoader.result

    fun fetchInviteInfo() {
        inviteInfoLoader.start()
    }
}
