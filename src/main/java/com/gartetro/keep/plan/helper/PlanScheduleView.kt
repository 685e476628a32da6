package com.gartetro.keep.plan.helper

import androidx.lifecycle.LifecycleOwner
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.plan.mvp.model.PlanListBaseModel

/**
 *plan schedule view interface
 */
interface PlanScheduleView {

    /**
     * lifecycle object
     */
    fun getLifecycleOwner(): LifecycleOwner

    /**
     * Show schedule guide.
     */
    fun showScheduleGuide(guideData: PlanScheduleGuideEntity.PlanScheduleGuideData)

    /**
     * Show plan list.
     */
    fun showPlanList(data: List<PlanListBaseModel>)

    /**
     * Show loading.
     */
    fun showLoading()

    /**
     * Show error.
     */
    fun showError()
}
