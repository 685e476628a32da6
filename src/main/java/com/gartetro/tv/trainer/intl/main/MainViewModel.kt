/*
 * Serves the main screen from five data sources, each a RemoteDataProxy whose createRemoteCall
 * makes an empty MutableLiveData, starts a request or cache read that posts into it, and returns
 * it at once. Callers start a source with load() and observe it: the plan list and workouts
 * through the LiveData fields, the schedule proxies directly. The schedule detail fetch saves its
 * data in the cache under "schedule_detail_" plus the stored schedule id, and the cache proxy
 * reads that same key, so reloadSchedule can show the last detail that was fetched. loadSchedule
 * has to set the id before the detail proxy loads.
 */
package com.gartetro.tv.trainer.intl.main

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.crashlytics.android.Crashlytics
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.framework.proxy.DataProxy
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.proxy.remote.RemoteData
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity.ScheduleDetailData
import com.gartetro.keep.data.model.schedule.ScheduleJoinEntity
import com.gartetro.keep.data.model.training.WorkoutsTabEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.tv.trainer.intl.schedule.ScheduleHelper

class MainViewModel : ViewModel() {

    /**
     * Set only by loadSchedule and reloadSchedule; it is lateinit, so reading it before either has
     * run throws.
     */
    private lateinit var scheduleId: String

    /**
     * proxy for join the schedule
     */
    val joinScheduleProxy: DataProxy<Void?, ScheduleJoinEntity> = object : RemoteDataProxy<Void?, ScheduleJoinEntity>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<ScheduleJoinEntity>> {
            val dataResult = MutableLiveData<RemoteData<ScheduleJoinEntity>>()
            val call = ApiClient.ApiProvider.getTrainingService().scheduleCheckJoin()
            // LiveDataCallback posts the response into dataResult when the request ends; until
            // then the returned LiveData holds no value.
            call.enqueue(LiveDataCallback(dataResult))
            return dataResult
        }
    }

    /**
     * proxy for schedule plan detail
     */
    val scheduleDetailProxy: DataProxy<Void?, ScheduleDetailEntity> = object : RemoteDataProxy<Void?, ScheduleDetailEntity>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<ScheduleDetailEntity>> {
            val dataResult = MutableLiveData<RemoteData<ScheduleDetailEntity>>()
            // Reads scheduleId, which loadSchedule assigns just before it calls load on this
            // proxy.
            val call = ApiClient.ApiProvider.getTrainingService().scheduleDetail(scheduleId)
            call.enqueue(LiveDataCallback(dataResult))
            return dataResult
        }

        override fun onRemoteResult(requestParams: Void?, remoteResult: ScheduleDetailEntity) {
            super.onRemoteResult(requestParams, remoteResult)
            // Only remoteResult.data is saved as JSON, so scheduleDataProxy can read it back as a
            // ScheduleDetailData under the same key.
            CacheManager.write(JsonUtils.toJson(remoteResult.data), ("schedule_detail_" + ScheduleHelper.getScheduleId()))
        }
    }

    /**
     * proxy for schedule plan detail cache
     */
    val scheduleDataProxy: DataProxy<Void?, ScheduleDetailData?> = object : RemoteDataProxy<Void?, ScheduleDetailData?>() {

        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<ScheduleDetailData?>> {
            val dataResult = MutableLiveData<RemoteData<ScheduleDetailData?>>()

            // The result comes back through a callback, so both branches use postValue, which may
            // be called from any thread.
            CacheManager.readAsync(("schedule_detail_" + ScheduleHelper.getScheduleId()), ScheduleDetailData::class.java, object : CacheManager.Callback<ScheduleDetailData> {
                override fun onSuccess(result: ScheduleDetailData?) {
                    // A null cache result posts nothing, so observers get no new value; a non-null
                    // one is wrapped as if it came from the server.
                    result?.run { dataResult.postValue(RemoteData<ScheduleDetailData?>(this)) }
                }

                override fun onFailure() {
                    // A failed read still posts a value, with null data, so observers always hear
                    // back.
                    dataResult.postValue(RemoteData<ScheduleDetailData?>(null))
                }
            })

            return dataResult
        }
    }

    private val planListProxy: DataProxy<Void?, PlanListEntity> = object : RemoteDataProxy<Void?, PlanListEntity>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<PlanListEntity>> {
            val dataResult = MutableLiveData<RemoteData<PlanListEntity>>()
            val call = ApiClient.ApiProvider.getTrainingService().getPlanList()
            call.enqueue(LiveDataCallback(dataResult, false))
            return dataResult
        }
    }

    private val workoutsProxy: DataProxy<Void?, WorkoutsTabEntity> = object : RemoteDataProxy<Void?, WorkoutsTabEntity>() {
        override fun createRemoteCall(dumpy: Void?): LiveData<RemoteData<WorkoutsTabEntity>> {
            val data = MutableLiveData<RemoteData<WorkoutsTabEntity>>()
            ApiClient.ApiProvider.getTrainingService().getWorkoutsTabData().enqueue(LiveDataCallback(data))
            return data
        }
    }

    /**
     * Holds nothing until loadPlanList calls load.
     */
    val planListLiveData: LiveData<Resource<PlanListEntity>> = planListProxy.asLiveData

    /**
     * Filled by loadWorkouts, which refreshAll also calls.
     */
    val workoutsLiveData: LiveData<Resource<WorkoutsTabEntity>> = workoutsProxy.asLiveData

    /**
     * set the crash report user, then refresh workouts and the schedule join data
     */
    fun refreshAll() {
        // The crash reporter is given the stored user before any request starts, so crashes during
        // these loads carry that user.
        Crashlytics.setUserName(PreferenceHub.userInfoDataProvider.displayName)
        Crashlytics.setUserIdentifier(PreferenceHub.userInfoDataProvider.userId)

        loadWorkouts()
        joinScheduleProxy.load()
    }

    fun loadPlanList() {
        planListProxy.load()
    }

    fun loadWorkouts() {
        workoutsProxy.load()
    }

    /**
     * load the schedule detail if a schedule id is stored
     */
    fun loadSchedule() {
        // An empty stored id skips the load, so the detail LiveData keeps whatever it last held.
        scheduleId = ScheduleHelper.getScheduleId()
        if (!TextUtils.isEmpty(scheduleId)) {
            scheduleDetailProxy.load()
        }
    }

    fun reloadSchedule() {
        // After a failed detail load: the detail last saved in the cache takes its place. The id
        // is read again so a schedule stored since the last load is picked up.
        scheduleId = ScheduleHelper.getScheduleId()
        if (!TextUtils.isEmpty(scheduleId)) {
            scheduleDataProxy.load()
        }
    }
}
