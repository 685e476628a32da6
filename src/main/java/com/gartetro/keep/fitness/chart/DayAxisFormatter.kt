/*
 * Sets up an x axis and turns its values into time labels for the day, week or month chart views.
 * The constructor pads the axis range below zero and past the last slot and asks for one label per
 * integer step. getFormattedValue returns sparse tick labels when given an axis and fuller labels
 * when the axis is null, as the marker view calls it. Values outside the view's range give an
 * empty string.
 */
package com.gartetro.keep.fitness.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.gartetro.keep.common.extensions.calendarDay
import com.gartetro.keep.common.extensions.calendarOf
import com.gartetro.keep.common.extensions.daysInMonth
import com.gartetro.keep.common.extensions.shortWeekdayName
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.fitness.dayTab
import com.gartetro.keep.fitness.weekTab
import java.util.Calendar

/**
 * The day unit is the day view (hours 0..24), the week unit the week view (0..6), and anything else
 * is the month view (day - 1). The constructor also sets the axis range on the axis it is given.
 */
class DayAxisFormatter (axis: AxisBase, timeRange: Int, baseTime: Long, showAllTick: Boolean = false) : IAxisValueFormatter {

    private var timeRange: Int = 0
    private var baseTime: Long = 0
    private var daysInMonth: Int = daysInMonth(baseTime)

    private val axisMinOffset: Float
    private val axisMaxOffset: Float

    init {
        this.timeRange = timeRange
        this.baseTime = baseTime

        // Padding beyond the data range, in x units: the week view uses 2 on the left (1 with
        // showAllTick) and 1 on the right, and the day and month views use 4 and 2.
        axisMinOffset = when (timeRange) {
            weekTab.unit -> if (showAllTick) 1f else 2f
            else -> 4f
        }

        axisMaxOffset = when (timeRange) {
            weekTab.unit -> 1f
            else -> 2f
        }

        with(axis) {
            setGranularity(1f)
            setAxisMinimum(-this@DayAxisFormatter.axisMinOffset)

            when (timeRange) {
                dayTab.unit -> setAxisMaximum(24f + axisMaxOffset)
                weekTab.unit -> setAxisMaximum(6f + axisMaxOffset)
                else -> setAxisMaximum(this@DayAxisFormatter.daysInMonth - 1f + axisMaxOffset)
            }

            // Both ends are inclusive. For example, the week view without showAllTick spans -2..7
            // and gets 10 labels.
            val labelCount = axisMaximum - axisMinimum + 1
            setLabelCount(labelCount.toInt())
        }

    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Negative padding positions map to -1, so every branch's range check rejects them;
        // positive fractions are truncated.
        val index = if (value >= 0) value.toInt() else -1
        var result = ""

        if (dayTab.unit == timeRange) { //日

            //0:00, 12:00, 24:00
            if (index in 0..24 && (axis == null || index % 12 == 0)) {
                result = String.format("%02d", index) + ":00"
            }

        } else if (weekTab.unit == timeRange) { //周

            if (index in 0..6) {

                if (axis == null) {
                    val day2 = calendarDay(index)
                    result = formatDate(Calendar.DAY_OF_WEEK, day2)
                } else {
                    result = shortWeekdayName(index)
                }
            }

        } else { // 月

            val maxDays = daysInMonth
            if (index in 0 until maxDays) {

                //X轴为day-1，这里转换回日期
                val dayOfMonth = index + 1
                if (axis == null) {
                    result = formatDate(Calendar.DAY_OF_MONTH, dayOfMonth)
                } else {
                    // For example, in a 30-day month index 29 gives "30", while index 27 (day 28)
                    // gives nothing, because 28 is neither below 28 nor the last day.
                    if (1 == dayOfMonth || maxDays == dayOfMonth
                            || dayOfMonth < 28 && dayOfMonth % 7 == 0) {
                        //01、07、14、21 及月末
                        result = String.format("%02d", dayOfMonth)
                    }
                }
            }

        }

        return result
    }

    /**
     * Builds a calendar from baseTime, overwrites one field (weekday or day of month) with value
     * and formats the result as month/day.
     */
    private fun formatDate(type: Int, value: Int): String {
        val calendar = calendarOf(baseTime)
        calendar[type] = value
        return DateUtils3.formatMillisDefault("MM/dd", calendar.timeInMillis)
    }
}
