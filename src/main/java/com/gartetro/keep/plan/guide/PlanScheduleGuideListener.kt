package com.gartetro.keep.plan.guide

import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity

/**
 * What a guide question page reports to its host: the chosen option (which has further questions) or
 * that the page is to close.
 */
interface PlanScheduleGuideListener {
    fun onClose()

    fun onOptionChosen(data: PlanScheduleGuideEntity.ConditionTree, userParams: PlanGuideUserParams)
}
