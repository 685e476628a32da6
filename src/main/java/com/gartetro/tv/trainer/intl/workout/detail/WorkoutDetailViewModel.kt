/*
 * Keeps a workout id and three remote proxies: workout detail, per-workout dynamic data with pay
 * info, and the basic audio packet. Each load function records the id where one is needed and then
 * calls load, which runs the proxy's createRemoteCall. Dynamic and audio results go to their
 * LiveData through LiveDataCallback. Detail results go through a custom callback that posts
 * nothing for empty data and reports under-shelf workouts to UnderShelfCallback instead of posting
 * them.
 */
package com.gartetro.tv.trainer.intl.workout.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.commonui.framework.proxy.DataProxy
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.proxy.remote.RemoteData
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.home.BasicAudioPacketEntity
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.WorkoutDetailEntity
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.GenderUtils

/**
 * 课程详情页VM
 */
class WorkoutDetailViewModel : ViewModel() {
    /**
     * Replaced on every detail load.
     */
    private var workoutDetailLiveData: MutableLiveData<RemoteData<WorkoutDetailEntity>>? = null

    /**
     * Holds the last id given to loadDetail or loadDynamicData and stays empty until then;
     * loadAudioPacket leaves it unchanged.
     */
    var workoutId: String = ""
        private set

    /**
     * Gender is read once when the view model is created, and every detail request reuses it.
     */
    private val isMale: Boolean = GenderUtils.isMale(PreferenceHub.instance)

    /**
     * When it is null, under-shelf workouts are dropped without notice.
     */
    private var underShelfCallback: UnderShelfCallback? = null

    fun setUnderShelfCallback(underShelfCallback: UnderShelfCallback?) {
        this.underShelfCallback = underShelfCallback
    }

    val detailRequest: DataProxy<Void, WorkoutDetailEntity> = object : RemoteDataProxy<Void, WorkoutDetailEntity>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<WorkoutDetailEntity>> {
            // Each load replaces the LiveData, and the callback posts to the one that was current
            // when its request was made.
            workoutDetailLiveData = MutableLiveData()
            // Must follow the assignment above, because fetchWorkoutDetail reads the field.
            fetchWorkoutDetail(workoutId)
            return workoutDetailLiveData as MutableLiveData<RemoteData<WorkoutDetailEntity>>
        }
    }

    val dynamicRequest: DataProxy<Void, WorkoutDynamicData> = object : RemoteDataProxy<Void, WorkoutDynamicData>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<WorkoutDynamicData>> {
            val liveData = MutableLiveData<RemoteData<WorkoutDynamicData>>()
            // Uses the id stored by loadDynamicData.
            ApiClient.ApiProvider.getTrainingService().getWorkoutDynamic(workoutId).enqueue(LiveDataCallback(liveData))
            return liveData
        }
    }

    val audioPacketRequest: DataProxy<Void, BasicAudioPacketEntity> = object : RemoteDataProxy<Void, BasicAudioPacketEntity>() {
        override fun createRemoteCall(requestParams: Void?): LiveData<RemoteData<BasicAudioPacketEntity>> {
            val liveData = MutableLiveData<RemoteData<BasicAudioPacketEntity>>()
            ApiClient.ApiProvider.getTrainingService().getBasicAudioPacket().enqueue(LiveDataCallback(liveData))
            return liveData
        }
    }

    /**
     * The id has to be stored before load, since createRemoteCall reads workoutId.
     */
    fun loadDetail(workoutId: String) {
        this.workoutId = workoutId
        detailRequest.load()
    }

    fun loadDynamicData(workoutId: String) {
        this.workoutId = workoutId
        dynamicRequest.load()
    }

    fun loadAudioPacket() {
        audioPacketRequest.load()
    }

    private fun fetchWorkoutDetail(workoutId: String) {
        val liveData = workoutDetailLiveData
        ApiClient.ApiProvider.getTrainingService()
                .getWorkoutDetail(workoutId, GenderUtils.toGenderCode(isMale))
                .enqueue(object : KeepCallback<WorkoutDetailEntity>() {
                    override fun onSuccess(entity: WorkoutDetailEntity?) {
                        // An empty entity or empty data posts nothing, so observers get no new
                        // value.
                        if (entity?.data == null) {
                            return
                        }
                        // An under-shelf workout is reported and never posted.
                        if (handleUnderShelf(entity.data)) {
                            return
                        }
                        liveData?.apply { postValue(RemoteData(entity)) }
                    }
                })
    }

    private fun handleUnderShelf(workout: DailyWorkout?): Boolean {
        // Only a non-null workout whose stateValue equals 5 counts; every other case returns
        // false.
        if (workout != null && workout.stateValue == 5) {
            underShelfCallback?.apply { onUnderShelf(workout._id, workout.name) }
            return true
        }
        return false
    }

    /**
     * Receives the id and name of a workout that was not posted.
     */
    interface UnderShelfCallback {
        fun onUnderShelf(id: String?, name: String?)
    }
}
