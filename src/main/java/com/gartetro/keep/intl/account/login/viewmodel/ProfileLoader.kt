/*
 * Network-only loader for the signed-in user's profile. fetchFromNetwork turns the async
 * getProfile call into LiveData through LiveDataCallback. saveCallResult copies reward,
 * subscription and gender-update fields into the user info preferences and persists them.
 */
package com.gartetro.keep.intl.account.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.livedata.LiveDataCallback

class ProfileLoader : RemoteOnlyLoader<Void, LoginResponseEntity>() {

    override fun fetchFromNetwork(v: Void?): LiveData<LoadState<LoginResponseEntity>> {
        val result = MutableLiveData<LoadState<LoginResponseEntity>>()
        // The user id is read from preferences each time a fetch starts.
        ApiClient.ApiProvider.getAccountService().getProfile(PreferenceHub.userInfoDataProvider.userId).enqueue(LiveDataCallback(result))
        return result
    }

    override fun saveCallResult(v: Void?, remoteResult: LoginResponseEntity) {
        super.saveCallResult(v, remoteResult)
        // A response with null data clears reward and subscription info, yet leaves the
        // canUpdateGender flag as it was.
        PreferenceHub.userInfoDataProvider.setRewardInfo(if (remoteResult.data == null) null else remoteResult.data!!.rewardInfo)
        PreferenceHub.userInfoDataProvider.setSubscriptionInfo(if (remoteResult.data == null) null else remoteResult.data!!.subscriptionInfo)
        remoteResult.data?.let {
            PreferenceHub.userInfoDataProvider.setCanUpdateGender(it.canUpdateGender)
        }
        // Called once after all setters so the three updates are persisted together.
        PreferenceHub.userInfoDataProvider.save()
    }
}
