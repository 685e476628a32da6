package com.gartetro.keep.plan.helper

import androidx.lifecycle.LifecycleOwner
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity

/**
 *plan detail view interface
 */
interface PlanScheduleDetailView {

    /**
     * Show schedule detail.
     */
    fun showScheduleDetail(detailData: ScheduleDetailEntity.ScheduleDetailData)

    /**
     * lifecycle object
     */
    fun getLifecycleOwner(): LifecycleOwner
}
