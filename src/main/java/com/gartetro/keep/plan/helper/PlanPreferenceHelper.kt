package com.gartetro.keep.plan.helper

import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.data.preference.SharedPreferenceProvider

/**
 * PlanPreferenceHelper
 *
 * 存储计划与选择用的数据
 */
object PlanPreferenceHelper {
    /**
     * In-memory copy, checked before the stored value.
     */
    private var cachedStartDate: String? = null

    fun savePlan(planId: String, planName: String, days: Int, difficulty: String) {
        SharedPreferenceProvider.tempDataProvider.planId = planId
        SharedPreferenceProvider.tempDataProvider.planName = planName
        SharedPreferenceProvider.tempDataProvider.planDays = days
        SharedPreferenceProvider.tempDataProvider.difficulty = difficulty
        // One save after all four fields are set.
        SharedPreferenceProvider.tempDataProvider.save()
    }

    fun getPlanId(): String = SharedPreferenceProvider.tempDataProvider.planId

    fun getPlanName(): String = SharedPreferenceProvider.tempDataProvider.planName

    fun getDayIndex(): Int = SharedPreferenceProvider.tempDataProvider.planDays

    fun getDifficulty(): String = SharedPreferenceProvider.tempDataProvider.difficulty

    fun setStartDate(time: Long) {
        // Stored as an eight-digit year, month and day string.
        cachedStartDate = DateUtils3.formatMillis("yyyyMMdd", time)
        SharedPreferenceProvider.tempDataProvider.startDate = cachedStartDate
        SharedPreferenceProvider.tempDataProvider.save()
    }

    fun getStartDate(): String {
        return cachedStartDate ?: SharedPreferenceProvider.tempDataProvider.startDate
    }

    fun clearStartDate() {
        // Drops the in-memory copy so later reads fall back to the provider.
        cachedStartDate = null
        SharedPreferenceProvider.tempDataProvider.clear()
    }

    fun setDayIndex(index: Int) {
        SharedPreferenceProvider.tempDataProvider.dayIndex = index
        SharedPreferenceProvider.tempDataProvider.save()
    }
}
