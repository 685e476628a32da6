/*
 * ViewModel with two network-only loaders. profileLoader re-fetches the profile each time
 * UserProfileManager reports a change, through the listener registered in init. profileLiveData
 * sends the entity stored by setProfile to updateProfile.
 */
package com.gartetro.keep.intl.account.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.keep.intl.account.profile.UserProfileManager
import com.gartetro.keep.livedata.LiveDataCallback

class UserProfileViewModel : ViewModel() {

    private var profileEntity: UserProfileEntity? = null

    private val profileLoader: ResourceLoader<Void, LoginResponseEntity>

    /**
     * Ignores the changed profile passed in and triggers a fresh fetch instead.
     */
    private val profileListener = object : UserProfileManager.UserProfileListener {

        override fun onProfileChanged(profile: UserProfileManager.UserProfile?) {
            refreshProfile()
        }
    }

    init {
        profileLoader = ProfileLoader()
        UserProfileManager.getInstance().addListener(profileListener)
    }

    /**
     * Reads profileEntity when the fetch runs, not when this loader is built.
     */
    val profileLiveData: ResourceLoader<Void, LoginResponseEntity> = object : RemoteOnlyLoader<Void, LoginResponseEntity>() {

        override fun fetchFromNetwork(v: Void?): LiveData<LoadState<LoginResponseEntity>> {
            val response = MutableLiveData<LoadState<LoginResponseEntity>>()
            ApiClient.ApiProvider.getAccountService().updateProfile(profileEntity).enqueue(LiveDataCallback(response))
            return response
        }
    }

    fun setProfile(params: UserProfileEntity) {
        // Must be assigned before start, because fetchFromNetwork sends whatever profileEntity
        // holds at that moment.
        profileEntity = params
        profileLiveData.start()
    }

    private fun refreshProfile() {
        profileLoader.start()
    }
}
