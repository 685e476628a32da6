package com.gartetro.keep.pay.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.HttpServices
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.account.PremiumRewardEntity
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.livedata.LiveDataCallback

/**
 * Premium state kept by the server: the reward check (pay/v1/reward/check) and the upload of Play
 * purchases for the server to verify (pay/v1/iab/sync).
 */
class PremiumViewModel : ViewModel() {

    private val rewardLoader = object : RemoteOnlyLoader<Void, PremiumRewardEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<PremiumRewardEntity>> {
            val result = MutableLiveData<LoadState<PremiumRewardEntity>>()
            HttpServices.userService().rewardCheck().enqueue(LiveDataCallback(result))
            return result
        }
    }

    fun rewardData(): LiveData<Resource<PremiumRewardEntity>> = rewardLoader.result

    fun refresh() {
        rewardLoader.start()
    }

    /**
     * Sends the purchase as Play signed it; the server checks the signature and grants Premium.
     */
    fun addPurchase(purchase: Purchase) {
        val body = HashMap<String, String>()
        body["productId"] = purchase.sku
        body["purchaseToken"] = purchase.purchaseToken
        body["purchaseData"] = purchase.originalJson
        body["signature"] = purchase.signature
        HttpServices.userService().paySuccess(body).enqueue(object : KeepCallback<CommonResponse>() {
            override fun onSuccess(response: CommonResponse?) {
            }
        })
    }
}
