package com.gartetro.keep.common.utils

import java.util.Calendar

object CalendarUtils {

    /**
     * Same day and same clock minute; seconds and milliseconds are not compared.
     */
    fun isSameTime(first: Calendar, second: Calendar): Boolean {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR) &&
                first.get(Calendar.HOUR_OF_DAY) == second.get(Calendar.HOUR_OF_DAY) &&
                first.get(Calendar.MINUTE) == second.get(Calendar.MINUTE)
    }
}
