/*
 * A loadCoins answer is posted to coinsData as success with the body, or as an error. The error
 * carries the server's text, or an empty message when the body is null. postValue accepts calls
 * from any thread.
 */
package com.gartetro.keep.coins

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.coins.CoinsEntity

/**
 * The user's coin balance: each loadCoins posts the server's answer to coinsData.
 */
class CoinsViewModel : ViewModel() {

    val coinsData = MutableLiveData<Resource<CoinsEntity>>()

    fun loadCoins() {
        ApiClient.ApiProvider.getTrainingService().userCoins.enqueue(object : KeepCallback<CoinsEntity>(false) {
            override fun onSuccess(response: CoinsEntity?) {
                coinsData.postValue(if (response != null) Resource.success(response) else Resource.error("", null))
            }

            override fun onErrorText(errorText: String) {
                coinsData.postValue(Resource.error(errorText, null))
            }
        })
    }
}
