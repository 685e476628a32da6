/*
 * Pushes locally collected fitness history (steps, heart rate, weight and activities) to the
 * server, with one remote-only loader for each kind of data. Each setter first stores its data in
 * a private field and then starts the matching loader. That loader's fetchFromNetwork reads the
 * field when it runs and enqueues a request whose result goes to a fresh LiveData. The assignment
 * must therefore come before start(), and a later call replaces the stored data instead of merging
 * with it.
 */
package com.gartetro.keep.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.livedata.LiveDataCallback

/**
 * HomeSyncViewModel来解决那些不跟随用户页面状态改变的东西，例如数据同步等东西
 */
class HomeSyncViewModel : ViewModel() {
    val syncResult = MutableLiveData<Boolean>()
    /**
     * Holds the caller's map, which is passed unchanged to syncStepData the next time stepSyncTask
     * runs.
     */
    private var stepData: Map<String, List<History.Step>> = HashMap()
    private var heartRateData: Map<String, List<History.HeartRate>> = HashMap()
    private var weightData: Map<String, List<History.Weight>> = HashMap()
    /**
     * Mutable because setActivities writes one key into it instead of replacing the whole map.
     */
    private var activitiesData: MutableMap<String, List<ActivityInputParams>> = HashMap()

    val stepSyncTask: ResourceLoader<Void, CommonResponse> =
            object : RemoteOnlyLoader<Void, CommonResponse>() {
                // Builds a new LiveData on every run, so each start gets its own result stream.
                // stepData is read here, when the request is built, not when the loader object was
                // created.
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<CommonResponse>> {
                    val liveData = MutableLiveData<LoadState<CommonResponse>>()
                    ApiClient.ApiProvider.getFitnessService().syncStepData(stepData).enqueue(LiveDataCallback(liveData, false))
                    return liveData
                }
            }

    val heartRateSyncTask: ResourceLoader<Void, CommonResponse> =
            object : RemoteOnlyLoader<Void, CommonResponse>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<CommonResponse>> {
                    val liveData = MutableLiveData<LoadState<CommonResponse>>()
                    ApiClient.ApiProvider.getFitnessService().syncHeartRateData(heartRateData).enqueue(LiveDataCallback(liveData, false))
                    return liveData
                }
            }


    val weightSyncTask: ResourceLoader<Void, CommonResponse> =
            object : RemoteOnlyLoader<Void, CommonResponse>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<CommonResponse>> {
                    val liveData = MutableLiveData<LoadState<CommonResponse>>()
                    ApiClient.ApiProvider.getFitnessService().syncWeightData(weightData).enqueue(LiveDataCallback(liveData, false))
                    return liveData
                }
            }

    val activitySyncTask: ResourceLoader<Void, CommonResponse> =
            object : RemoteOnlyLoader<Void, CommonResponse>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<CommonResponse>> {
                    val liveData = MutableLiveData<LoadState<CommonResponse>>()
                    // Sends the whole map, so the service receives the activity list wrapped under
                    // the key that setActivities uses.
                    ApiClient.ApiProvider.getCalorieService().syncActivities(activitiesData).enqueue(LiveDataCallback(liveData, false))
                    return liveData
                }
            }

    fun setStepData(stepData: Map<String, List<History.Step>>) {
        this.stepData = stepData
        stepSyncTask.start()
    }

    fun setWeightData(bodyWeightData: Map<String, List<History.Weight>>) {
        this.weightData = bodyWeightData
        weightSyncTask.start()
    }

    /**
     * Stores the list under the key "list" and overwrites the previous one: calling with [a, b]
     * and then with [c] leaves {"list": [c]} before the second sync starts.
     */
    fun setActivities(activities: List<ActivityInputParams>) {
        this.activitiesData["list"] = activities
        activitySyncTask.start()
    }
}
