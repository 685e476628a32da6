package com.gartetro.keep.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object CalendarUtils {

    fun utcTimeZone(): TimeZone = TimeZone.getTimeZone("UTC")

    /** The text read with the pattern in the zone, as a calendar of that zone; null when it does not parse. */
    fun parseCalendar(pattern: String, text: String?, timeZone: TimeZone): Calendar? {
        val format = SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone }
        val date = try { format.parse(text ?: return null) } catch (e: Exception) { null } ?: return null
        return Calendar.getInstance(timeZone).apply { time = date }
    }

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
