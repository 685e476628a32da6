/*
 * Holds what the workout intro screen observes: init stores the workout id in the dynamic-data
 * proxy and takes the detail holder from HolderRegistry under the given id, and
 * DynamicDataProxy.load later fetches the dynamic data into its own LiveData. init must run before
 * load, since load sends whatever workoutId holds, the empty default until then.
 */
package com.gartetro.keep.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.training.WorkoutDetailEntity
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.holder.Factory
import com.gartetro.keep.holder.HolderRegistry
import com.gartetro.keep.holder.ObservableData
import com.gartetro.keep.workouts.detail.WorkoutDetailLoader

/**
 * The phone workout intro's data: the detail (from the loader WorkoutInterceptor registered, or a
 * new one) and the workout's dynamic data.
 */
class WorkoutDetailViewModel : ViewModel() {

    /**
     * Null until init runs; only init assigns it.
     */
    var detailLiveData: ObservableData<WorkoutDetailEntity>? = null
        private set
    val dynamicDataProxy = DynamicDataProxy()
    val actionProxy = StateProxy()
    val statusProxy = StateProxy()

    /** preloadId is the holder id WorkoutInterceptor put in the extras; 0 builds a new loader. */
    fun init(workoutId: String, preloadId: Int) {
        dynamicDataProxy.workoutId = workoutId
        detailLiveData = HolderRegistry.getOrCreate(preloadId, object : Factory<ObservableData<WorkoutDetailEntity>> {
            // The factory makes a WorkoutDetailLoader for this workout and resets it before
            // handing it over.
            override fun create(): ObservableData<WorkoutDetailEntity> = WorkoutDetailLoader(workoutId).also { it.reset() }
        })
    }

    class DynamicDataProxy {
        var workoutId: String = ""
        private val liveData = MutableLiveData<WorkoutDynamicData>()
        val dynamicLiveData: LiveData<WorkoutDynamicData> get() = liveData

        fun load() {
            ApiClient.ApiProvider.getTrainingService().getWorkoutDynamic(workoutId)
                .enqueue(object : KeepCallback<WorkoutDynamicData>() {
                    override fun onSuccess(response: WorkoutDynamicData?) {
                        // setValue, so the callback must arrive on the main thread; a null
                        // response is passed on as null, and with no failure handler here a failed
                        // call leaves the last value.
                        liveData.value = response
                    }
                })
        }
    }

    class StateProxy {
        val stateLiveData: LiveData<Resource<*>> = MutableLiveData()
    }
}
