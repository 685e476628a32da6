package com.gartetro.keep.notification.reddot

import android.content.Context
import com.gartetro.keep.common.extensions.calendarOf
import com.gartetro.keep.common.extensions.putPreference
import java.util.Calendar

object RedDotReminder {

    fun checkAndNotify(context: Context) {
        val today = System.currentTimeMillis()
        val preference = context.getSharedPreferences("red_dot_reminder", Context.MODE_PRIVATE)
        // 0 means no check has been stored yet.
        val lastCheckIn = preference.getLong("last_check_in", 0L)
        // Show the red dot again on the first check after the day changed
        if (0L == lastCheckIn || dayKey(today) != dayKey(lastCheckIn)) {
            notifyRedDot()
            // Saved only when the dot is shown.
            context.putPreference("red_dot_reminder", "last_check_in", today)
        }
    }

    // The year and its day, so the same weekday a week later counts as another day.
    private fun dayKey(millis: Long): Int = calendarOf(millis).let { it[Calendar.YEAR] * 1000 + it[Calendar.DAY_OF_YEAR] }

    fun notifyRedDot(gone: Boolean = false) {
        RedDotDispatcher.dispatch(RedDotEvent(1, gone))
    }
}
