package com.gartetro.keep.notification.reddot

import android.content.Context
import com.gartetro.keep.common.extensions.dayOfWeek
import com.gartetro.keep.common.extensions.putPreference
import java.util.Calendar

object RedDotReminder {

    fun checkAndNotify(context: Context) {
        val today = System.currentTimeMillis()
        val preference = context.getSharedPreferences("red_dot_reminder", Context.MODE_PRIVATE)
        // 0 means no check has been stored yet.
        val lastCheckIn = preference.getLong("last_check_in", 0L)
        // Show the red dot again on the first check after the day changed
        if (0L == lastCheckIn || dayOfWeek(today) != dayOfWeek(lastCheckIn) || dayKey(today) != dayKey(lastCheckIn)) {
            notifyRedDot()
            // Saved only when the dot is shown.
            context.putPreference("red_dot_reminder", "last_check_in", today)
        }
    }

    private fun dayKey(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }

    fun notifyRedDot(gone: Boolean = false) {
        RedDotDispatcher.dispatch(RedDotEvent(1, gone))
    }
}
