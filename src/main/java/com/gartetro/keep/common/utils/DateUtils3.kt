/*
 * Formats, parses and converts dates and times, and builds relative-time labels and lists of days.
 * Most formatting goes through formatDateWith, which builds a new SimpleDateFormat on each call
 * with the given locale and zone, and returns an empty string for a null date or a failure.
 * Parsing goes through parseDateInZone, which returns null on failure. toRelativeTime reads string
 * resources through CommonComponent.applicationContext, so its short-span labels come back empty
 * when that context is null. Day arithmetic clears the time of day before shifting, and only
 * formatDateStandard reuses a formatter, which is kept per thread.
 */
package com.gartetro.keep.common.utils

import android.text.TextUtils
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import com.gartetro.component.CommonComponent
import com.gartetro.keep.common.R
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

@Suppress("SameParameterValue", "MemberVisibilityCanBePrivate")
object DateUtils3 {
    val usLocale: Locale = Locale.US
    val utcZone: TimeZone = TimeZone.getTimeZone("UTC")
    @Suppress("LocalVariableName")
    private val dateFormatHolder = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy/MM/dd", usLocale)
        }
    }

    fun getDefaultLocale(): Locale = Locale.getDefault()

    /**
     * Uses the US locale but the device's default time zone.
     */
    fun formatMillis(pattern: String, millis: Long = System.currentTimeMillis()): String {
        return formatMillisLocalized(pattern, millis, usLocale)
    }

    fun formatMillisLocalized(pattern: String, millis: Long = System.currentTimeMillis(), locale: Locale = Locale.getDefault(), timeZone: TimeZone = TimeZone.getDefault()): String {
        return formatDateWith(pattern, Date(millis), locale, timeZone)
    }

    fun formatMillisDefault(pattern: String, millis: Long): String {
        return formatMillisLocalized(pattern, millis)
    }

    fun formatMillisUtc(pattern: String, millis: Long = System.currentTimeMillis()): String {
        return formatMillisLocalized(pattern, millis, usLocale, utcZone)
    }

    /**
     * The millisecond field is the literal text ".000Z", so sub-second precision is always written
     * as zero.
     */
    fun formatCurrentIsoUtc(): String {
        return formatMillisUtc("yyyy-MM-dd'T'HH:mm:ss'.000Z'", System.currentTimeMillis())
    }

    fun formatDateWith(pattern: String, date: Date?, locale: Locale = Locale.getDefault(), timeZone: TimeZone = TimeZone.getDefault()): String {
        try {
            // A fresh formatter per call keeps threads from sharing one; an invalid pattern throws
            // and is caught below.
            return if (date == null) "" else SimpleDateFormat(pattern, locale).also {
                it.timeZone = timeZone
            }.format(date)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }

    }

    /**
     * A null date, or an empty relative-time string when there is no application context, gives
     * "--:--".
     */
    fun formatDateOrPlaceholder(date: Date?): String {
        val from = date?.let {
            toRelativeTime(it.time)
        }
        return from.takeUnless { TextUtils.isEmpty(it) }?:"--:--"
    }

    fun toRelativeTime(millis: Long): String {
        // Elapsed whole seconds; a future millis makes this negative, which lands in the "just
        // now" branch.
        val elapsed = (Date().time - millis) / 1000
        val minute = 60
        val secondsInHour = 3600

        return when {
            elapsed < minute -> getFormattedString(R.string.just_now)
            // Integer division truncates: 150 s gives 2 minutes and 7199 s gives 119 minutes,
            // while 7200 s moves to the hours branch.
            elapsed < secondsInHour -> getFormattedString(R.string.minutes_ago_format, (elapsed / minute).toInt())
            elapsed < 24 * secondsInHour -> getFormattedString(R.string.hours_ago_format, (elapsed / secondsInHour).toInt())
            else -> formatMillisDefault("yyyy/MM/dd HH:mm", millis)
        }
    }

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
        // Returns an empty string when there is no application context.
        return CommonComponent.applicationContext?.getString(resId, *formatArgs) ?: ""
    }

    fun parseDate(pattern: String, timeString: String): Date? {
        // Parses in UTC, while formatMillis formats in the default zone.
        return parseDateInZone(pattern, timeString, utcZone)
    }

    fun parseDateInZone(pattern: String, timeString: String, timeZone: TimeZone): Date? {
        return try {
            SimpleDateFormat(pattern, usLocale).let {
                it.timeZone = timeZone
                it.parse(timeString)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * When parsing fails, parseDateInZone returns null and setting a null time throws, which is
     * caught here so that null is returned.
     */
    fun parseCalendar(pattern: String, timeString: String, timeZone: TimeZone): Calendar? {
        return try {
            Calendar.getInstance().also {
                it.time = parseDateInZone(pattern, timeString, timeZone)
            }
        } catch (ex: Exception) {
            null
        }
    }

    fun convertDateFormat(timeString: String, patternFrom: String, localeFrom: Locale, patternTo: String, localeTo: Locale): String {
        return try {
            // Both formatters use the default time zone, so the wall-clock fields carry across
            // unchanged.
            val date = SimpleDateFormat(patternFrom, localeFrom).parse(timeString)
            SimpleDateFormat(patternTo, localeTo).format(date)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    fun convertDatePattern(timeString: String, patternFrom: String, patternTo: String): String {
        return convertDateFormat(timeString, patternFrom, usLocale, patternTo, usLocale)
    }

    fun convertDatePatternLocal(timeString: String, patternFrom: String, patternTo: String): String {
        return convertDateFormat(timeString, patternFrom, Locale.getDefault(), patternTo, Locale.getDefault())
    }

    fun getDaysInMonth(year: Int, @IntRange month: Int): Int {
        // month is 1-based and Calendar months are 0-based, so February is passed as 1 and gives
        // 28 or 29.
        return GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun listDaysOfMonth(year: Int, @IntRange month: Int): List<String> {
        return mutableListOf<String>().apply {
            for (i in 1..getDaysInMonth(year, month)) {
                add(formatTwoDigits(i))
            }
        }
    }

    fun getMonthNames(): Array<String> = DateFormatSymbols.getInstance(Locale.getDefault()).months

    /**
     * For example, 7 gives "07".
     */
    fun formatTwoDigits(i: Int): String = String.format(usLocale, "%02d", i)

    fun formatMinutesSeconds(durationMillis: Long): String {
        // Formats the duration as a UTC instant, so minutes wrap at 60: 3,723,000 ms (1 h 2 min 3
        // s) gives "02:03".
        return DateUtils3.formatDateWith("mm:ss", Date(durationMillis), usLocale, utcZone)
    }

    /**
     * Starts with beginDate itself and steps one day at a time, keeping its time of day, so the
     * last element can fall after endDate. For example, a begin at 09:00 on day 1 and an end at
     * 08:00 on day 3 give day 1, day 2 and day 3, each at 09:00. If endDate is not after
     * beginDate, only beginDate is returned.
     */
    fun getDatesBetween(beginDate: Date, endDate: Date): ArrayList<Date> {
        val dates = arrayListOf<Date>()
        dates.add(beginDate)
        val calendar = Calendar.getInstance().also {
            it.time = beginDate
        }
        while (endDate.after(calendar.time)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            dates.add(calendar.time)
        }
        return dates
    }

    /**
     * Returns midnight in the default zone; the lenient Calendar rolls underflow back, so day 3
     * minus 5 days lands in the previous month.
     */
    fun minusDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance().also {
            it.time = date
            clearTimeOfDay(it)
            it.set(Calendar.DATE, it.get(Calendar.DATE) - days)
        }
        return calendar.time
    }

    /**
     * Mirrors minusDays: it returns midnight, and overflow past the month's end rolls into the
     * next month.
     */
    fun plusDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        clearTimeOfDay(calendar)
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days)
        return calendar.time
    }

    fun formatDateStandard(date: Date): String {
        return try {
            val formatter = getDateFormat2()
            formatter.format(date)
        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * HOUR_OF_DAY is used rather than HOUR, so afternoon times are reset to midnight as well.
     */
    fun clearTimeOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0) //anything 0 - 23
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }


    /**
     * Returns the current thread's formatter from dateFormatHolder.
     */
    private fun getDateFormat2(): DateFormat {
        var dateFormat: DateFormat? = dateFormatHolder.get()
        if (dateFormat == null) {
            dateFormat = SimpleDateFormat("yyyy/MM/dd", usLocale)
            dateFormatHolder.set(dateFormat)
        }
        return dateFormat
    }

}
