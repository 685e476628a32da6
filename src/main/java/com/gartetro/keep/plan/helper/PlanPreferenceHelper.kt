/*
 * Stores the chosen plan and its start date in PreferenceHub.tempDataProvider, saving after each
 * write. The start date is formatted as yyyyMMdd and also kept in memory. getStartDate prefers the
 * in-memory value set in this process and otherwise reads the stored one.
 */
package com.gartetro.keep.plan.helper

import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.data.preference.PreferenceHub

/**
 * PlanPreferenceHelper
 *
 * 存储计划与选择用的数据
 */
object PlanPreferenceHelper {
    private var cachedStartDate: String? = null

    fun savePlan(planId: String, planName: String, days: Int, difficulty: String) {
        PreferenceHub.tempDataProvider.planId = planId
        PreferenceHub.tempDataProvider.planName = planName
        // days goes into weekCount, the same field that getDayIndex reads and setDayIndex writes.
        PreferenceHub.tempDataProvider.weekCount = days
        PreferenceHub.tempDataProvider.difficulty = difficulty
        PreferenceHub.tempDataProvider.save()
    }

    fun getPlanId(): String = PreferenceHub.tempDataProvider.planId

    fun getPlanName(): String = PreferenceHub.tempDataProvider.planName

    fun getDayIndex(): Int = PreferenceHub.tempDataProvider.weekCount

    fun getDifficulty(): String = PreferenceHub.tempDataProvider.difficulty

    fun setStartDate(time: Long) {
        cachedStartDate = DateUtils3.formatMillis("yyyyMMdd", time)
        PreferenceHub.tempDataProvider.startDate = cachedStartDate
        PreferenceHub.tempDataProvider.save()
    }

    fun getStartDate(): String {
        return cachedStartDate ?: PreferenceHub.tempDataProvider.startDate
    }

    fun clearStartDate() {
        cachedStartDate = null
        // This clears the whole temp provider, including the plan id, name and difficulty, not
        // just the start date.
        PreferenceHub.tempDataProvider.clear()
    }

    fun setDayIndex(index: Int) {
        PreferenceHub.tempDataProvider.weekCount = index
        PreferenceHub.tempDataProvider.save()
    }
}
