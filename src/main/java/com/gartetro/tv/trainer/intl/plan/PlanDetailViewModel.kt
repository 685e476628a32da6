/*
 * Fetches one plan's detail by id through a single proxy. loadPlan stores the id first and loads
 * second, because createRemoteCall reads planId when it builds the request. PlanDetailStatusHelper
 * observes detailProxy.asLiveData for the result.
 */
package com.gartetro.tv.trainer.intl.plan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.commonui.framework.proxy.DataProxy
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.proxy.remote.RemoteData
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.schedule.PlanDetailEntity

class PlanDetailViewModel : ViewModel() {

    /**
     * proxy for train plan detail
     */
    val detailProxy: DataProxy<Void?, PlanDetailEntity> = object : RemoteDataProxy<Void?, PlanDetailEntity>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<PlanDetailEntity>> {
            val dataResult = MutableLiveData<RemoteData<PlanDetailEntity>>()
            val call = ApiClient.ApiProvider.getTrainingService().getPlanDetail(planId)
            call.enqueue(LiveDataCallback(dataResult))
            return dataResult
        }
    }

    /**
     * Empty until loadPlan sets it.
     */
    private var planId = ""

    fun loadPlan(planId: String) {
        this.planId = planId
        detailProxy.load()
    }
}
