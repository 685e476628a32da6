/*
 * Stores the current schedule id in preferences and syncs a schedule into the device calendar
 * through ScheduleCalendarSync, using the saved training hour and minute. A successful sync
 * records the start and end index and a synced flag, while a failed one clears the calendar.
 * Toasts are shown only when showTips is set.
 */
package com.gartetro.keep.workouts.helper

import com.gartetro.component.FeatureBaseComponent
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import rx.functions.Action1

object ScheduleSyncManager {

    fun getScheduleId(): String {
        // A missing id reads as an empty string, which hasScheduleId treats as no schedule.
        return PreferenceHub.scheduleProvider.scheduleId ?: ""
    }

    fun hasScheduleId(): Boolean {
        return getScheduleId().isNotEmpty()
    }

    fun setScheduleId(scheduleId: String) {
        PreferenceHub.scheduleProvider.setScheduleId(scheduleId)
        PreferenceHub.scheduleProvider.save()
    }

    @Suppress("LongParameterList")
    fun syncSchedule(scheduleData: ScheduleDetailEntity.ScheduleDetailData, startIndex: Int, endIndex: Int,
                     showTips: Boolean, callback: () -> Unit) {
        val applicationContext = FeatureBaseComponent.applicationContext
        ScheduleCalendarSync.syncSchedule(applicationContext, scheduleData,
                PreferenceHub.scheduleProvider.calendarTrainTimeHour, PreferenceHub.scheduleProvider.calendarTrainTimeMinute)
                .subscribe(Action1<Boolean> {
                    if (it) {
                        if (showTips) {
                            ToastUtils.show(R.string.sync_calendar_done)
                        }
                        // The callback runs before the indices and synced flag are written, so
                        // code inside it still reads the previous values.
                        callback.invoke()
                        PreferenceHub.scheduleProvider.setStartIndex(startIndex)
                        PreferenceHub.scheduleProvider.setEndIndex(endIndex)
                        PreferenceHub.scheduleProvider.setSynced(true)
                        PreferenceHub.scheduleProvider.save()
                    } else {
                        ScheduleCalendarSync.clearCalendar(applicationContext)
                        if (showTips) {
                            ToastUtils.show(R.string.sync_calendar_failed)
                        }
                    }
                }, Action1<Throwable> {
                    ScheduleCalendarSync.clearCalendar(applicationContext)
                    if (showTips) {
                        ToastUtils.show(R.string.sync_calendar_failed)
                    }
                })
    }
}
