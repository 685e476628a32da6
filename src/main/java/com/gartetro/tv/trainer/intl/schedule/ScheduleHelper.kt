package com.gartetro.tv.trainer.intl.schedule

import com.gartetro.keep.data.preference.PreferenceProvider

object ScheduleHelper {
    /**
     * Returns an empty string when no id is stored, never null.
     */
    fun getScheduleId(): String {
        return PreferenceProvider.instance.getScheduleDataProvider().getScheduleId() ?: ""
    }

    fun saveScheduleId(scheduleId: String) {
        PreferenceProvider.instance.getScheduleDataProvider().setScheduleId(scheduleId)
        PreferenceProvider.instance.getScheduleDataProvider().save()
    }
}
