/*
 * Backs a day's intake screen with two network loaders: one fetches the intake detail for a chosen
 * timestamp, and the other deletes a food entry by id. The loaders take no parameters, so
 * loadDailyIntake and deleteFood first store their argument in a private field and then start the
 * loader. The fetch reads that field when it runs, and results arrive through LiveDataCallback as
 * LoadState values in LiveData.
 */
package com.calnozo.calorie.io.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.livedata.LiveDataCallback

class DailyIntakeViewModel : ViewModel() {

    /**
     * Set by deleteFood just before deleteFoodSource starts, and empty until the first delete.
     */
    private var pendingDeleteId: String = ""

    /**
     * Defaults to the moment the ViewModel is created, so starting the loader directly fetches
     * that moment's day.
     */
    private var selectedTimestamp: Long = System.currentTimeMillis()

    val dailyIntakeSource: ResourceLoader<Void, DailyIntakeDetailEntity> = object : RemoteOnlyLoader<Void, DailyIntakeDetailEntity>() {
        override fun fetchFromNetwork(params: Void?): LiveData<LoadState<DailyIntakeDetailEntity>> {
            val data = MutableLiveData<LoadState<DailyIntakeDetailEntity>>()
            // Reads selectedTimestamp at call time, not at construction time.
            ApiClient.ApiProvider.getCalorieService().getDailyIntakeDetail(selectedTimestamp).enqueue(LiveDataCallback(data))
            return data
        }
    }

    val deleteFoodSource: ResourceLoader<Void, CommonResponse> = object : RemoteOnlyLoader<Void, CommonResponse>() {
        override fun fetchFromNetwork(params: Void?): LiveData<LoadState<CommonResponse>> {
            val data = MutableLiveData<LoadState<CommonResponse>>()
            ApiClient.ApiProvider.getCalorieService().deleteFood(pendingDeleteId).enqueue(LiveDataCallback(data))
            return data
        }

    }

    fun loadDailyIntake(timestamp: Long) {
        // Must be assigned before start(), because fetchFromNetwork reads the field when it runs.
        selectedTimestamp = timestamp
        dailyIntakeSource.start()
    }

    fun deleteFood(deleteId: String) {
        pendingDeleteId = deleteId
        deleteFoodSource.start()
    }
}
