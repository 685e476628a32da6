/*
 * Wraps a single network request for a view model. Subclasses supply createCall to build the
 * request and convert to turn the raw response R into T. execute enqueues the call with a
 * KeepCallback, which hands off to onSuccess or onFailure, and both publish a LoadState through
 * the LiveData that observe exposes. showErrorToast is passed straight to KeepCallback.
 */
package com.gartetro.keep.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import retrofit2.Call

abstract class RequestViewModel<R, T>(showErrorToast: Boolean = true) : ViewModel() {

    private val liveData = MutableLiveData<LoadState<T>>()

    private val callback = object : KeepCallback<R>(showErrorToast) {
        override fun onSuccess(data: R?) {
            this@RequestViewModel.onSuccess(data)
        }

        override fun onErrorDetail(code: Int, data: R?, rawErrorString: String?, throwable: Throwable?) {
            this@RequestViewModel.onFailure(data, rawErrorString)
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<LoadState<T>>) {
        liveData.observe(lifecycleOwner, observer)
    }

    fun execute() {
        // Each call builds a fresh Call, so calling execute again repeats the request, and the
        // callbacks for every request share one LiveData.
        createCall().enqueue(callback)
    }

    open protected fun onSuccess(data: R?) {
        liveData.value = LoadState(convert(data))
    }

    open protected fun onFailure(data: R?, rawErrorString: String?) {
        // Empty text and code 0 remain when the raw error is null, cannot be parsed, or makes
        // parsing throw; the exception is printed and swallowed, so a failure state is still
        // posted.
        var text: String = ""
        var errorCode = 0
        try {
            val commonResponse = JsonUtils.fromJson(rawErrorString, CommonResponse::class.java)
            if(commonResponse != null) {
                text = commonResponse.text ?: ""
                errorCode = commonResponse.errorCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Failure also runs convert, so the failure state can carry data taken from the error
        // response.
        liveData.value = LoadState<T>(convert(data), text, errorCode)
    }

    protected abstract fun convert(data: R?): T?

    protected abstract fun createCall(): Call<R>
}
