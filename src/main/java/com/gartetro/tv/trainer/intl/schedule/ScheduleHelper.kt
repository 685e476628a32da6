/*
 * Reads and stores the current schedule id in preferences. getScheduleId returns an empty string
 * when none is saved, and saveScheduleId sets the value before calling save.
 */
package com.gartetro.tv.trainer.intl.schedule

import com.gartetro.keep.data.preference.PreferenceHub

object ScheduleHelper {
    fun getScheduleId(): String {
        return PreferenceHub.scheduleProvider.scheduleId ?: ""
    }

    fun saveScheduleId(scheduleId: String) {
        PreferenceHub.scheduleProvider.scheduleId = scheduleId
        PreferenceHub.scheduleProvider.save()
    }
}
