/*
 * Holds two RemoteOnlyLoader instances, each fetching from the training service when started and
 * feeding its LiveData through LiveDataCallback. PlanFragment starts the plan list loader when no
 * schedule is joined and the guide loader from refresh; callers get each loader itself through its
 * getter, both to start it and to observe its result.
 */
package com.gartetro.keep.plan.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.livedata.LiveDataCallback

/**
 * The plan tab's list of plans and the schedule guide's condition tree, each a remote-only loader
 * started by the tab.
 */
class PlanViewModel : ViewModel() {
    /**
     * Kept for the ViewModel's lifetime, so the loader and its result survive configuration
     * changes of the fragment.
     */
    private val planListProxy: ResourceLoader<Void, PlanListEntity> = object : RemoteOnlyLoader<Void, PlanListEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<PlanListEntity>> {
            return MutableLiveData<LoadState<PlanListEntity>>().apply {
                // The request is enqueued as the LiveData is created; LiveDataCallback feeds each
                // load state into it.
                ApiClient.ApiProvider.getTrainingService().getPlanList().enqueue(LiveDataCallback(this))
            }
        }
    }

    private val scheduleGuideProxy: ResourceLoader<Void, PlanScheduleGuideEntity> = object : RemoteOnlyLoader<Void, PlanScheduleGuideEntity>() {
        override fun fetchFromNetwork(request: Void?): LiveData<LoadState<PlanScheduleGuideEntity>> {
            return MutableLiveData<LoadState<PlanScheduleGuideEntity>>().apply {
                ApiClient.ApiProvider.getTrainingService().getPlanScheduleGuideTree().enqueue(LiveDataCallback(this))
            }
        }
    }

    /**
     * Returns the loader itself rather than its data, so one reference serves both start and
     * observation.
     */
    fun getPlanListProxy() = planListProxy

    /**
     * Started from PlanFragment.refresh; the loaded tree is passed to showScheduleGuide.
     */
    fun getScheduleGuideProxy() = scheduleGuideProxy
}
