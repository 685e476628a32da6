package com.gartetro.tv.trainer.intl.schedule

import com.gartetro.keep.data.model.schedule.ScheduleDayData.WorkoutsData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity.ScheduleDetailData

object ScheduleDataHelper {
    /**
     * The workouts of the schedule's day with that date (yyyyMMdd as the server sends it), each
     * locked when its day is; null when the schedule has no such day.
     */
    fun getWorkoutsByDate(schedule: ScheduleDetailData?, date: String): List<WorkoutsData>? {
        val day = schedule?.weekInfos?.flatMap { it.dayInfos }?.firstOrNull { it.date == date } ?: return null
        return day.workouts.onEach { it.isLocked = day.isLocked }
    }
}
