package com.gartetro.androidtv.base.login

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.commonui.framework.resource.RemoteResourceProxy
import com.gartetro.keep.commonui.framework.resource.ResourceProxy
import com.gartetro.keep.commonui.framework.resource.remote.RemoteResponse
import com.gartetro.keep.data.http.HttpServices
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.preference.SharedPreferenceProvider

class UserProfileViewModel : ViewModel() {

    val profileProxy: ResourceProxy<Void, LoginResponseEntity> = object : RemoteResourceProxy<Void, LoginResponseEntity>() {
        override fun loadFromRemote(inputData: Void?): LiveData<RemoteResponse<LoginResponseEntity>> {
            val liveData = MutableLiveData<RemoteResponse<LoginResponseEntity>>()
            // The token is read when the load runs, not when the view model is built.
            HttpServices.instance.userService().getUserProfile(SharedPreferenceProvider.userInfoDataProvider().getToken()).enqueue(LiveDataCallback(liveData))
            return liveData
        }

        override fun saveRemoteResult(inputData: Void?, remoteResult: LoginResponseEntity) {
            // Base handling runs first, then the extra fields are written.
            super.saveRemoteResult(inputData, remoteResult)
            // Reward and subscription info are written even when data is null, which sets them to
            // null. The gender flag only changes when data is present.
            SharedPreferenceProvider.userInfoDataProvider().setRewardInfo(remoteResult.getData()?.getRewardInfo())
            SharedPreferenceProvider.userInfoDataProvider().setSubscriptionInfo(remoteResult.getData()?.getSubscriptionInfo())
            remoteResult.getData()?.also { entity ->
                SharedPreferenceProvider.userInfoDataProvider().setCanUpdateGender(entity.getCanUpdateGender())
            }
            // One save after all the setters persists them together.
            SharedPreferenceProvider.userInfoDataProvider().save()
        }
    }

    fun fetchProfileIfLoggedIn() {
        val token = SharedPreferenceProvider.userInfoDataProvider().getToken()
        // TextUtils.isEmpty also treats null as empty, so no request is sent without a token.
        if (!TextUtils.isEmpty(token)) {
            profileProxy.load()
        }
    }

}
