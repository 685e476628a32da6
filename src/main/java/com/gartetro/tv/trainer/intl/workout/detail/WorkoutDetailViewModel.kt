package com.gartetro.tv.trainer.intl.workout.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.commonui.framework.resource.DataProxy
import com.gartetro.keep.commonui.framework.resource.RemoteDataProxy
import com.gartetro.keep.commonui.framework.resource.response.ApiResponse
import com.gartetro.keep.data.http.ApiCallback
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.home.BasicAudioPacketEntity
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.WorkoutDetailEntity
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.data.preference.SharedPreferenceProvider
import com.gartetro.keep.domain.utils.EncryptUtils

/**
 * 课程详情页VM
 */
class WorkoutDetailViewModel : ViewModel() {
    private var workoutDetailLiveData: MutableLiveData<ApiResponse<WorkoutDetailEntity>>? = null

    /**
     * Set by loadDetail and loadDynamicData before load(), because createCall reads it; it stays
     * empty until one of them runs.
     */
    var workoutId: String = ""
        private set

    /**
     * Read once, when the view model is created; later changes to the setting are not picked up.
     */
    private val isEncrypted: Boolean = EncryptUtils.isEncryptEnabled(SharedPreferenceProvider.userSettings)

    private var underShelfCallback: UnderShelfCallback? = null

    fun setUnderShelfCallback(underShelfCallback: UnderShelfCallback?) {
        this.underShelfCallback = underShelfCallback
    }

    val detailRequest: DataProxy<Void, WorkoutDetailEntity> = object : RemoteDataProxy<Void, WorkoutDetailEntity>() {
        override fun createCall(param: Void?): LiveData<ApiResponse<WorkoutDetailEntity>> {
            // Each load replaces the LiveData, and the callback posts to whichever one is current
            // when the response arrives, so an older request's reply can land in the newest
            // LiveData.
            workoutDetailLiveData = MutableLiveData()
            fetchWorkoutDetail(workoutId)
            return workoutDetailLiveData as MutableLiveData<ApiResponse<WorkoutDetailEntity>>
        }
    }

    val dynamicRequest: DataProxy<Void, WorkoutDynamicData> = object : RemoteDataProxy<Void, WorkoutDynamicData>() {
        override fun createCall(param: Void?): LiveData<ApiResponse<WorkoutDynamicData>> {
            val liveData = MutableLiveData<ApiResponse<WorkoutDynamicData>>()
            ApiClient.ApiProvider.getTrainingService().getWorkoutDynamic(workoutId).enqueue(LiveDataCallback(liveData))
            return liveData
        }
    }

    val audioPacketRequest: DataProxy<Void, BasicAudioPacketEntity> = object : RemoteDataProxy<Void, BasicAudioPacketEntity>() {
        override fun createCall(param: Void?): LiveData<ApiResponse<BasicAudioPacketEntity>> {
            val liveData = MutableLiveData<ApiResponse<BasicAudioPacketEntity>>()
            ApiClient.ApiProvider.getTrainingService().getBasicAudioPacket().enqueue(LiveDataCallback(liveData))
            return liveData
        }
    }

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
        ApiClient.ApiProvider.getTrainingService()
                .getWorkoutDetail(workoutId, EncryptUtils.getEncryptParam(isEncrypted))
                .enqueue(object : ApiCallback<WorkoutDetailEntity>() {
                    override fun onSuccess(entity: WorkoutDetailEntity?) {
                        // With no data, nothing is posted; only onSuccess is overridden here, so
                        // failures also leave the LiveData empty.
                        if (entity?.data == null) {
                            return
                        }
                        if (handleUnderShelf(entity.data)) {
                            return
                        }
                        workoutDetailLiveData?.apply { postValue(ApiResponse(entity)) }
                    }
                })
    }

    private fun handleUnderShelf(workout: DailyWorkout?): Boolean {
        // A workout with stateValue 5 goes to underShelfCallback, and its response is never posted
        // to the detail LiveData.
        if (workout != null && workout.stateValue == 5) {
            underShelfCallback?.apply { onUnderShelf(workout._id, workout.name) }
            return true
        }
        return false
    }

    interface UnderShelfCallback {
        fun onUnderShelf(id: String?, name: String?)
    }
}
