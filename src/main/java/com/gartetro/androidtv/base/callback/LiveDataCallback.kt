/*
 * Turns the results of an HTTP callback into LiveData updates: a success posts the data, and a
 * failure posts the data together with a message and error code read from the raw response body.
 * postValue is used, so results may come from a background thread and are delivered to observers
 * on the main thread.
 */
package com.gartetro.androidtv.base.callback

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.gartetro.keep.commonui.framework.livedata.model.DataResult
import com.gartetro.keep.data.http.HttpCallback
import com.gartetro.keep.data.model.common.CommonResponse

/**
 * 根据请求返回的数据通过LiveData通知
 */

class LiveDataCallback<T> : HttpCallback<T> {
    private val liveData: MutableLiveData<DataResult<T>>
    constructor(liveData: MutableLiveData<DataResult<T>>) : super() {
        this.liveData = liveData
    }

    constructor(liveData: MutableLiveData<DataResult<T>>, fromDebug: Boolean) : super(fromDebug) {
        this.liveData = liveData
    }

    override fun onSuccess(data: T?) {
        liveData.postValue(DataResult(data))
    }

    override fun onFailure(httpCode: Int, data: T?, rawData: String?, e: Throwable?) {
        super.onFailure(httpCode, data, rawData, e)
        try {
            // Gson returns null for a null body; that case and a parse exception both post an
            // empty text and code 0, so every failure still reaches the observers.
            val resp = Gson().fromJson(rawData, CommonResponse::class.java)
            if (resp != null) {
                liveData.postValue(DataResult(data, resp.text, resp.errorCode))
            } else {
                liveData.postValue(DataResult(data, "", 0))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            liveData.postValue(DataResult(data, "", 0))
        }
    }
}
