/*
 * Drives a user's plan schedule: checking whether one is joined, joining, quitting, loading its
 * detail and summary, and taking or cancelling leave. Each action is a remote-only ResourceLoader
 * that returns a LiveData of LoadState. All but two pick the yoga or training service by
 * AppVariant. The public methods store their arguments in private fields and then call start(),
 * because the fetches read those fields rather than the Void request. The detail, its cache reader
 * and the quit cleanup all use the cache key built from ScheduleSyncManager's stored schedule id.
 */
package com.gartetro.keep.plan.schedule

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.component.FeatureBaseComponent
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.plan.ScheduleJoinParams
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.model.schedule.ScheduleJoinEntity
import com.gartetro.keep.data.model.schedule.ScheduleSummaryEntity
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.plan.widget.WidgetPlanBroadcastReceiver
import com.gartetro.keep.livedata.LiveDataCallback
import com.gartetro.keep.workouts.helper.ScheduleCalendarSync
import com.gartetro.keep.workouts.helper.ScheduleSyncManager

class PlanScheduleViewModel : ViewModel() {
    /**
     * Sent by leaveSource as the only entry of its parameter map; it stays 0 until leaveSchedule
     * sets it.
     */
    private var leaveDayCount = 0
    private var planId = ""
    /**
     * Shared by the quit, detail, summary, leave and cancel-leave loaders, so whichever setter ran
     * last decides the id the next fetch sends. As a lateinit, it throws if a loader fetches
     * before any setter has assigned it.
     */
    private lateinit var scheduleId: String
    /**
     * Assigned only by joinPlan; joinSource reads this map together with planId.
     */
    private lateinit var joinParams: HashMap<String, String>
    private lateinit var quitParams: HashMap<String, String>
    private lateinit var planGuideJoinParams: ScheduleJoinParams

    /**
     * Takes no arguments of its own; only loadCheckJoin starts it, and only after the login check
     * passes.
     */
    val checkJoinSource: ResourceLoader<Void, ScheduleJoinEntity> = object : RemoteOnlyLoader<Void, ScheduleJoinEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScheduleJoinEntity>> {
            return MutableLiveData<LoadState<ScheduleJoinEntity>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleCheckJoin().enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleCheckJoin().enqueue(LiveDataCallback(this))
                }
            }
        }
    }

    val joinSource: ResourceLoader<Void, ScheduleJoinEntity> = object : RemoteOnlyLoader<Void, ScheduleJoinEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScheduleJoinEntity>> {
            return MutableLiveData<LoadState<ScheduleJoinEntity>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleJoin(planId, joinParams).enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleJoin(planId, joinParams).enqueue(LiveDataCallback(this))
                }
            }
        }
    }

    /**
     * Reads both scheduleId and quitParams, so quitSchedule must have set them first.
     */
    val quitSource: ResourceLoader<Void, CommonResponse> = object : RemoteOnlyLoader<Void, CommonResponse>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<CommonResponse>> {
            return MutableLiveData<LoadState<CommonResponse>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleQuit(scheduleId, quitParams).enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleQuit(scheduleId, quitParams).enqueue(LiveDataCallback(this))
                }
            }
        }

        // After quitting, drop the cached schedule detail and stored schedule, then resync the calendar
        override fun saveCallResult(request: Void?, remoteResult: CommonResponse) {
            // Uses the same key that detailSource writes. The key is built from the stored id, so
            // it has to be read before the next line clears that id.
            CacheManager.delete("schedule_detail_${ScheduleSyncManager.getScheduleId()}")
            ScheduleSyncManager.setScheduleId("")
            ScheduleCalendarSync.clearCalendar(FeatureBaseComponent.applicationContext)
        }
    }

    val detailSource: ResourceLoader<Void, ScheduleDetailEntity> = object : RemoteOnlyLoader<Void, ScheduleDetailEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScheduleDetailEntity>> {
            return MutableLiveData<LoadState<ScheduleDetailEntity>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleDetail(scheduleId).enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleDetail(scheduleId).enqueue(LiveDataCallback(this))
                }
            }
        }

        // The detail is kept for the home-screen widget and the reminders, which read it from the cache;
        // placed widgets redraw from it, and with the calendar setting on the days go to the calendar once.
        override fun saveCallResult(request: Void?, remoteResult: ScheduleDetailEntity) {
            // A response without data returns here, so nothing is cached, no broadcast is sent and
            // the calendar is not synced.
            val data = remoteResult.data ?: return
            // The key comes from ScheduleSyncManager's stored id, not from the scheduleId that was
            // just requested.
            CacheManager.write(JsonUtils.toJson(data), "schedule_detail_${ScheduleSyncManager.getScheduleId()}")
            // With no application context the detail stays cached, but the widget broadcast and
            // the calendar sync are skipped.
            val context = FeatureBaseComponent.applicationContext ?: return
            context.sendBroadcast(Intent(context, WidgetPlanBroadcastReceiver::class.java))
            val settings = PreferenceHub.scheduleProvider
            if (settings.isSyncCalendar && !settings.isSynced) {
                // The day range runs from 0 to the total number of days minus one; for example,
                // two weeks of 7 days give the range 0 to 13. The trailing empty lambda discards
                // the sync's completion callback.
                ScheduleSyncManager.syncSchedule(data, 0, data.weekInfos.sumBy { it.dayInfos.size } - 1, false) {}
            }
        }
    }

    /**
     * Started only through loadSummary, which skips it when the id is empty.
     */
    val summarySource: ResourceLoader<Void, ScheduleSummaryEntity> = object : RemoteOnlyLoader<Void, ScheduleSummaryEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScheduleSummaryEntity>> {
            return MutableLiveData<LoadState<ScheduleSummaryEntity>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleSummary(scheduleId).enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleSummary(scheduleId).enqueue(LiveDataCallback(this))
                }
            }
        }
    }

    val leaveSource: ResourceLoader<Void, CommonResponse> = object: RemoteOnlyLoader<Void, CommonResponse>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<CommonResponse>> {
            // Built fresh on each fetch, so it holds the leaveDayCount current at that moment; for
            // example, leaveSchedule(3) sends {leaveDayCount=3}.
            val params: MutableMap<String, Int> = HashMap()
            params["leaveDayCount"] = leaveDayCount
            return MutableLiveData<LoadState<CommonResponse>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleLeave(scheduleId, params).enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleLeave(scheduleId, params).enqueue(LiveDataCallback(this))
                }
            }
        }
    }

    /**
     * Sends only the schedule id; it takes no day count.
     */
    val cancelLeaveSource: ResourceLoader<Void, CommonResponse> = object: RemoteOnlyLoader<Void, CommonResponse>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<CommonResponse>> {
            return MutableLiveData<LoadState<CommonResponse>>().apply {
                if (AppVariant.isYogaApp) {
                    ApiClient.ApiProvider.getYogaService().scheduleCancelLeave(scheduleId).enqueue(LiveDataCallback(this))
                } else {
                    ApiClient.ApiProvider.getTrainingService().scheduleCancelLeave(scheduleId).enqueue(LiveDataCallback(this))
                }
            }
        }
    }

    // Reads the schedule detail from the local cache instead of the network
    val detailDataSource: ResourceLoader<Void, ScheduleDetailEntity.ScheduleDetailData> = object : RemoteOnlyLoader<Void, ScheduleDetailEntity.ScheduleDetailData>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScheduleDetailEntity.ScheduleDetailData>> {
            return MutableLiveData<LoadState<ScheduleDetailEntity.ScheduleDetailData>>().apply {
                // The key again comes from ScheduleSyncManager's stored id. The scheduleId passed
                // to loadDetailData only decides whether the read starts at all.
                CacheManager.readAsync(
                        "schedule_detail_${ScheduleSyncManager.getScheduleId()}",
                        ScheduleDetailEntity.ScheduleDetailData::class.java,
                        object : CacheManager.Callback<ScheduleDetailEntity.ScheduleDetailData> {
                            override fun onSuccess(cacheEntity: ScheduleDetailEntity.ScheduleDetailData?) {
                                // A null entity from onSuccess produces no state at all. Only
                                // onFailure yields a LoadState with null data.
                                cacheEntity?.let {
                                    postValue(LoadState(it))
                                }
                            }

                            override fun onFailure() {
                                // Observers get a state with null data, so they must handle a
                                // missing detail as well as a filled one.
                                postValue(LoadState(null))
                            }
                        })
            }
        }
    }

    val planGuideJoinSource: ResourceLoader<Void, ScheduleJoinEntity> = object : RemoteOnlyLoader<Void, ScheduleJoinEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScheduleJoinEntity>> {
            return MutableLiveData<LoadState<ScheduleJoinEntity>>().apply {
                // Unlike the other network loaders, this one always calls the training service,
                // whatever the app variant.
                ApiClient.ApiProvider.getTrainingService().planGuideScheduleJoin(planGuideJoinParams).enqueue(LiveDataCallback(this))
            }
        }
    }

    /**
     * When logged out this returns without starting the loader, so observers of checkJoinSource
     * get no new state.
     */
    fun loadCheckJoin() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        checkJoinSource.start()
    }

    /**
     * Both fields are stored before start() so that joinSource sends this plan id and these
     * parameters.
     */
    fun joinPlan(planId: String, params: HashMap<String, String>) {
        this.planId = planId
        this.joinParams = params
        joinSource.start()
    }

    fun quitSchedule(scheduleId: String, params: HashMap<String, String>) {
        this.scheduleId = scheduleId
        this.quitParams = params
        // The fields are updated even for an empty id, but then no request is made and no state is
        // posted.
        if (!TextUtils.isEmpty(scheduleId)) {
            quitSource.start()
        }
    }

    /**
     * An empty id skips the request, while scheduleId still takes the empty value for any later
     * loader that reads it.
     */
    fun loadDetail(scheduleId: String) {
        this.scheduleId = scheduleId
        if (!TextUtils.isEmpty(scheduleId)) {
            detailSource.start()
        }
    }

    /**
     * Starts the cache read rather than a network call; the given id only gates the call and
     * overwrites the shared field.
     */
    fun loadDetailData(scheduleId: String) {
        this.scheduleId = scheduleId
        if (!TextUtils.isEmpty(scheduleId)) {
            detailDataSource.start()
        }
    }

    fun loadSummary(scheduleId: String) {
        this.scheduleId = scheduleId
        if (!TextUtils.isEmpty(scheduleId)) {
            summarySource.start()
        }
    }

    /**
     * The id is taken from ScheduleSyncManager rather than passed in. This method has no empty-id
     * check, unlike the load methods.
     */
    fun leaveSchedule(leaveDayCount: Int) {
        this.leaveDayCount = leaveDayCount
        this.scheduleId = ScheduleSyncManager.getScheduleId()
        leaveSource.start()
    }

    /**
     * This also reads the stored id and starts the request without an empty-id check.
     */
    fun cancelLeave() {
        this.scheduleId = ScheduleSyncManager.getScheduleId()
        cancelLeaveSource.start()
    }
}
