/*
 * Fetches the signed-in user's profile and copies parts of it into the stored user info.
 * fetchProfileIfLoggedIn triggers the proxy, and the proxy's result hook writes the reward,
 * subscription and gender-update fields and then saves them.
 */
package com.gartetro.androidtv.base.login

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.commonui.framework.proxy.DataProxy
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.resource.remote.RemoteResponse
import com.gartetro.keep.data.http.HttpServices
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.preference.PreferenceHub

class UserProfileViewModel : ViewModel() {

    val profileProxy: DataProxy<Void, LoginResponseEntity> = object : RemoteDataProxy<Void, LoginResponseEntity>() {
        override fun createRemoteCall(inputData: Void?): LiveData<RemoteResponse<LoginResponseEntity>> {
            val liveData = MutableLiveData<RemoteResponse<LoginResponseEntity>>()
            // The user id is read at call time, so each load uses the id stored at that moment.
            HttpServices.instance.userService().getProfile(PreferenceHub.userInfoDataProvider.userId).enqueue(LiveDataCallback(liveData))
            return liveData
        }

        override fun onRemoteResult(inputData: Void?, remoteResult: LoginResponseEntity) {
            super.onRemoteResult(inputData, remoteResult)
            // When the response has no data, null is passed for reward and subscription info,
            // while the gender flag is left untouched.
            PreferenceHub.userInfoDataProvider.setRewardInfo(remoteResult.getData()?.getRewardInfo())
            PreferenceHub.userInfoDataProvider.setSubscriptionInfo(remoteResult.getData()?.getSubscriptionInfo())
            remoteResult.getData()?.also { entity ->
                PreferenceHub.userInfoDataProvider.setCanUpdateGender(entity.getCanUpdateGender())
            }
            // One save after all the setters persists them together.
            PreferenceHub.userInfoDataProvider.save()
        }
    }

    fun fetchProfileIfLoggedIn() {
        val token = PreferenceHub.userInfoDataProvider.getToken()
        // Without a token no request is made.
        if (!TextUtils.isEmpty(token)) {
            profileProxy.load()
        }
    }

}
