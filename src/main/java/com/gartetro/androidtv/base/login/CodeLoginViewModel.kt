/*
 * Holds the remote calls behind the code login screen and a counter that limits how many status
 * checks one code gets. startCodePolling fetches a new code and sets the budget, checkCodeOnce
 * spends one unit per check, and isCodeExpired reports when the budget is gone.
 */
package com.gartetro.androidtv.base.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.remote.RemoteResponse
import com.gartetro.keep.data.http.HttpServices
import com.gartetro.keep.data.model.login.CodeEntity
import com.gartetro.keep.data.model.login.UserInfoResponse

class CodeLoginViewModel : ViewModel() {

    private var pollCount = 0

    private val loginCodeProxy: RemoteDataProxy<Void, CodeEntity> = object : RemoteDataProxy<Void, CodeEntity>() {
        // Each load builds a fresh LiveData that LiveDataCallback fills when the enqueued request
        // completes.
        override fun createRemoteCall(inputData: Void?): LiveData<RemoteResponse<CodeEntity>> {
            val liveData = MutableLiveData<RemoteResponse<CodeEntity>>()
            HttpServices.instance.loginService().getLoginCode().enqueue(LiveDataCallback(liveData))
            return liveData
        }

    }
    val loginCodeLiveData: LiveData<Resource<CodeEntity>> = loginCodeProxy.asLiveData

    private val codeCheckProxy: RemoteDataProxy<Void, UserInfoResponse> = object : RemoteDataProxy<Void, UserInfoResponse>() {
        override fun createRemoteCall(inputData: Void?): LiveData<RemoteResponse<UserInfoResponse>> {
            val liveData = MutableLiveData<RemoteResponse<UserInfoResponse>>()
            HttpServices.instance.loginService().checkCodeLogin().enqueue(LiveDataCallback(liveData, false))
            return liveData
        }
    }
    val codeCheckLiveData: LiveData<Resource<UserInfoResponse>> = codeCheckProxy.asLiveData

    fun startCodePolling() {
        // number of status checks before the code counts as expired
        pollCount = 10
        loginCodeProxy.load()
    }

    fun checkCodeOnce() {
        // The post-decrement compares before it subtracts. From 10, the call loads and leaves 9,
        // and the tenth call leaves 0. Later calls go below zero and load nothing, so no further
        // result is posted.
        if (pollCount-- > 0) {
            codeCheckProxy.load()
        }
    }

    fun isCodeExpired(): Boolean {
        return pollCount <= 0
    }
}
