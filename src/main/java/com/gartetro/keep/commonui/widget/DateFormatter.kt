/*
 * Turns epoch milliseconds into a short weekday, day and month label through DateUtils3, using the
 * pattern EEE, dd MMM.
 */
package com.gartetro.keep.commonui.widget

import com.gartetro.keep.common.utils.DateUtils3

fun formatDate(timeStemp: Long): String {
    return DateUtils3.formatMillisDefault("EEE, dd MMM", timeStemp)
}
