/*
 * Holds four kinds of course and schedule items in one leanback adapter. The presenter is chosen
 * per item by WorkoutPresenterSelector, so schedule-detail entries and the other three types can
 * share one row while rendering with different presenters.
 */
package com.gartetro.androidtv.base.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.model.training.SlimCourseData

class WorkoutCardAdapter : ArrayObjectAdapter() {
    fun addSlimCourse(model: SlimCourseData) {
        add(model)
    }

    init {
        presenterSelector = WorkoutPresenterSelector()
    }

    fun addPlanItem(model: PlanListEntity.PlanListItem) {
        add(model)
    }

    fun addScheduleDetail(model: ScheduleDetailEntity.ScheduleDetailData) {
        add(model)
    }

    fun addWorkoutData(model: ScheduleDayData.WorkoutsData) {
        add(model)
    }
}
