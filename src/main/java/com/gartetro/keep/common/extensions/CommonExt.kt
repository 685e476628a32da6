/*
 * Extension and top-level helpers shared across the app for locale access, the soft keyboard, date
 * formatting, weekday indexes, child fragments, shared preferences, threading and context
 * unwrapping. Every date helper builds its Calendar through calendarOf, so all of them use the
 * default time zone and a Monday-first week. The weekday helpers convert between Calendar day
 * constants and a Monday-based index from 0 to 6.
 */
package com.gartetro.keep.common.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.gartetro.keep.common.R
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ViewUtils
import java.lang.ref.WeakReference
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * From Android N the configuration holds a locale list, and its first entry is used; older
 * versions read the deprecated single field.
 */
val Configuration.configLocale: Locale? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locales[0] else locale

fun Configuration.setConfigLocale(locale: Locale) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        setLocale(locale)
    } else {
        @Suppress("DEPRECATION")
        this.locale = locale
    }
}

fun View.hideSoftInput() {
    try {
        val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token is null while the view is detached, and any exception is printed rather
        // than thrown.
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

fun View.toggleSoftInput2() {
    try {
        val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Unlike hideSoftInput, this ignores the view's window and toggles the keyboard's current
        // state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun calendarOf(millis: Long) = Calendar.getInstance().apply {
    timeInMillis = millis
    // The week is set to start on Monday because formatFromMonday and formatFromSunday depend on
    // it when they set DAY_OF_WEEK.
    firstDayOfWeek = Calendar.MONDAY
}

fun formatDate(millis: Long,
               pattern: String,
               locale: Locale = Locale.getDefault()): String
        = DateUtils3.formatMillisLocalized(pattern, millis, locale)

/**
 * The locale is fixed so the digits do not depend on the device locale.
 */
fun formatCompactDate(millis: Long): String = formatDate(millis,
        "yyyyMMdd",
        DateUtils3.usLocale)

fun formatMonthShort(millis: Long): String = formatDate(millis, "MMM")

fun formatTodayOrWeekday(millis: Long): String = if (DateUtils.isToday(millis)) {
    ResourceHelper.getString(R.string.today)
} else {
    formatDate(millis, "EEE")
}

fun formatFromMonday(millis: Long, pattern: String): String {
    val calendar = calendarOf(millis)
    // With a Monday-first week this moves to the Monday of the same week, so a Wednesday input is
    // formatted as the date two days earlier.
    calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
    return formatDate(calendar.timeInMillis, pattern)
}

fun formatMonthDayFromMonday(millis: Long): String = formatFromMonday(millis, "MM/dd")

fun formatFromSunday(millis: Long,
                     pattern: String,
                     locale: Locale = Locale.getDefault()): String {
    val calendar = calendarOf(millis).apply {
        // In the Monday-first week, Sunday is the last day, so a Wednesday moves forward four days
        // to the Sunday that closes its week.
        this[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
    }
    return formatDate(calendar.timeInMillis, pattern, locale)
}

fun formatMonthDayFromSunday(millis: Long): String = formatFromSunday(millis, "MM/dd")

fun formatEndOfMonth(millis: Long,
                     pattern: String,
                     locale: Locale): String {
    val calendar = calendarOf(millis).apply {
        // getActualMaximum gives the month's real length, for example 29 for February in a leap
        // year.
        this[Calendar.DAY_OF_MONTH] = getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    return formatDate(calendar.timeInMillis, pattern, locale)
}

fun formatEndOfMonthCompact(millis: Long): String = formatEndOfMonth(millis,
        "yyyyMMdd",
        DateUtils3.usLocale)

fun hourOfDay(millis: Long): Int = calendarOf(millis)[Calendar.HOUR_OF_DAY]

fun dayOfWeek(millis: Long): Int = calendarOf(millis)[Calendar.DAY_OF_WEEK]

fun dayOfMonth(millis: Long): Int = calendarOf(millis)[Calendar.DAY_OF_MONTH]

fun daysInMonth(millis: Long): Int = calendarOf(millis).getActualMaximum(Calendar.DAY_OF_MONTH)

// Maps a Calendar day constant to a Monday-based index (Monday = 0 ... Sunday = 6)
fun weekdayIndex(calendarDay: Int) = when (calendarDay) {
    Calendar.MONDAY -> 0
    Calendar.TUESDAY -> 1
    Calendar.WEDNESDAY -> 2
    Calendar.THURSDAY -> 3
    Calendar.FRIDAY -> 4
    Calendar.SATURDAY -> 5
    else -> 6
}

/**
 * Indexes wrap modulo 7, so 8 gives TUESDAY, while 6 and any negative remainder fall to SUNDAY.
 */
fun calendarDay(index: Int) = when (index % 7) {
    // 0->2, 1->3, 2->4, 3->5, 4->6, 5->7
    0 -> Calendar.MONDAY
    1 -> Calendar.TUESDAY
    2 -> Calendar.WEDNESDAY
    3 -> Calendar.THURSDAY
    4 -> Calendar.FRIDAY
    5 -> Calendar.SATURDAY
    else -> Calendar.SUNDAY
}

/**
 * shortWeekdays is indexed by Calendar day constants, which is why the index is first mapped
 * through calendarDay, and names come from the default locale.
 */
fun shortWeekdayName(index: Int) = DateFormatSymbols().shortWeekdays[calendarDay(index)]

fun Fragment.addFragments(@IdRes id: Int, fragments: List<Fragment>) {
    // All fragments are added in one transaction into the same container, and an empty list starts
    // no transaction.
    if (fragments.isNotEmpty()) {
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEach { fragment -> transaction.add(id, fragment) }
        transaction.commit()
    }
}

fun Fragment.attachFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction().attach(fragment).commit()
}

fun Fragment.detachFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction().detach(fragment).commit()
}

fun Fragment.getScreenWidth(): Int = ViewUtils.getScreenWidth(context)

fun Context.putPreference(fileName: String, key: String, value: Any) {
    val prefs = getSharedPreferences(fileName, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    // Values that are not Boolean, Int, Long or Float must be Strings, because the else branch
    // casts to String. apply then writes the change asynchronously.
    when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, value as String)
    }
    editor.apply()
}

fun runOnBackground(running: () -> Unit) {
    // Each call starts a new thread.
    Thread {
        running()
    }.start()
}

fun runOnMainThread(running: () -> Unit) {
    // This always posts, even from the main thread, so running executes on a later loop pass and
    // never immediately.
    Handler(Looper.getMainLooper()).post {
        running()
    }
}

// Unwraps ContextWrapper layers until an Activity or a non-wrapper context is reached
tailrec fun Context.unwrapContext(): Context? {
    if (this is ContextWrapper
            && this !is Activity) {
        // Activity is itself a ContextWrapper, so the second check stops the recursion at the
        // first Activity found.
        return (this as ContextWrapper).baseContext.unwrapContext()
    }
    return this
}

fun Context.getActivity(): Activity? {
    val context = this.unwrapContext()
    return if (context != null
            && context is Activity) {
        context
    } else null
}

// Invokes call for every live referent and removes cleared references
inline fun <T> MutableList<WeakReference<T>>.forEachAlive(call: (T) -> Unit) {
    val iter = this.listIterator()
    while (iter.hasNext()) {
        val referent = iter.next().get()
        if (referent != null) {
            // Because the function is inline, call may return from the enclosing function, and it
            // must not change the list structurally while iteration runs.
            call(referent)
        } else {
            iter.remove()
        }
    }
}
