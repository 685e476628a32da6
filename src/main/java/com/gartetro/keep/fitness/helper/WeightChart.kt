/*
 * Styles a line chart for weight history and loads data into it. Construction stores the chart,
 * range and base time and styles the chart once. The x axis gets a DayAxisFormatter, and a
 * ChartMarkView shares that formatter. The left axis draws its labels inside the chart, and the
 * right axis is disabled. showWeights turns each record into an entry whose x is a day index,
 * sorts the entries and extends the line to both ends of the period. It then replaces the chart's
 * data and pads the y range. The unit choice is read once in initChart and reused by showWeights.
 */
package com.gartetro.keep.fitness.helper

import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.gartetro.keep.common.extensions.calendarOf
import com.gartetro.keep.common.extensions.dayOfMonth
import com.gartetro.keep.common.extensions.dayOfWeek
import com.gartetro.keep.common.extensions.weekdayIndex
import com.gartetro.keep.data.model.fitness.WeightHistory
import com.gartetro.keep.domain.utils.UnitUtils
import com.gartetro.keep.fitness.FitnessChartType
import com.gartetro.keep.fitness.chart.ChartMarkView
import com.gartetro.keep.fitness.chart.ChartTheme
import com.gartetro.keep.fitness.chart.DayAxisFormatter
import com.gartetro.keep.fitness.monthTab
import com.gartetro.keep.fitness.weekTab
import java.util.Calendar

/**
 * Plots weight history as a dashed line. The week unit is the week view and x is the weekday
 * index; any other timeRange uses the month layout, with maxX at the last day of baseTime's month.
 */
class WeightChart(chart: LineChart, timeRange: Int, baseTime: Long) {
    private var chart: LineChart? = null

    private var useImperial: Boolean = false

    private var timeRange: Int = 0
    private var baseTime: Long = 0

    init {
        this.chart = chart

        this.timeRange = timeRange
        this.baseTime = baseTime

        initChart()
    }

    private fun initChart() {
        chart?.run {
            setScaleEnabled(false)

            description.setEnabled(false)
            legend.setEnabled(false)

            setMinOffset(0f)
            setExtraTopOffset(8f)
            setExtraBottomOffset(8f)

            val dayFormatter = xAxis.run {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                textColor = Color.parseColor("#80FFFFFF")
                textSize = 12f
                // With showAllTick true, the week view gets only 1 unit of left padding. The
                // formatter instance is returned out of run so that the marker labels x values the
                // same way as the axis.
                val formatter = DayAxisFormatter(this, timeRange, baseTime, true)
                setValueFormatter(formatter)
                setAvoidFirstLastClipping(true)
                formatter
            }

            // Cached here; showWeights converts with this same flag, so the marker's unit suffix
            // and the plotted numbers match.
            useImperial = UnitUtils.isImperialUnit()
            val markChartMarkView = ChartMarkView(context, dayFormatter, timeRange, FitnessChartType.WEIGHT)
            if (useImperial) {
                markChartMarkView.weightUnit = "lbs"
            }
            marker = markChartMarkView

            axisLeft.run {
                setDrawAxisLine(false)
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                xOffset = 8f
                granularity = 1f
                labelCount = 3
                textColor = Color.parseColor("#80FFFFFF")
                textSize = 12f
                gridColor = ChartTheme.overlayColor
            }

            axisRight.run {
                setEnabled(false)
            }
        }
    }

    /**
     * Only positive weights are plotted, and only for the week and month units; other values add no
     * entries. An empty result leaves the chart's current data untouched.
     */
    fun showWeights(weightList: List<WeightHistory.WeightData>) {
        val values = ArrayList<Entry>()

        if (weightList.isNotEmpty()) {
            for (weights in weightList) {
                val weight = weights.weightValue
                // Zero or negative weights add no entry.
                if (weight > 0) {
                    val weightValue = if (useImperial) {
                        // Imperial values go through kgToLbs; metric values pass through
                        // formatOneDecimal before conversion to float.
                        UnitUtils.kgToLbs(weight.toDouble()).toFloat()
                    } else {
                        UnitUtils.formatOneDecimal(weight.toDouble()).toFloat()
                    }
                    when (timeRange) {
                        monthTab.unit -> {

                            // In the month view, x is the day of the month minus 1, matching
                            // DayAxisFormatter's month axis. For example, the 15th plots at 14.
                            val dayOfMonth = dayOfMonth(weights.startTime) - 1
                            values.add(Entry(dayOfMonth.toFloat(), weightValue))

                        }
                        weekTab.unit -> {


                            // In the week view, x is the weekday index of the record's day, on the
                            // same 0..6 scale as the axis.
                            val dayOfWeek = weekdayIndex(dayOfWeek(weights.startTime))
                            values.add(Entry(dayOfWeek.toFloat(), weightValue))

                        }
                    }
                }
            }


            //使用之前，对values进行了排序，避免导致线条错乱。
            if (values.isNotEmpty()) {
                // Order also matters because addEdgeEntries reads the first and last entries as
                // the period's extremes.
                if (values.size > 1) {
                    // sort by x-value
                    values.sortWith(EntryComparator())
                }

                addEdgeEntries(values)

                val weightSet = LineDataSet(values, "Weight").apply {
                    setDrawValues(false)
                    setDrawCircles(false)
                    setDrawHighlightIndicators(false)
                    color = Color.parseColor("#FFFFFF")
                    lineWidth = 1f
                    enableDashedLine(3f, 3f, 0f)
                    circleRadius = 3f
                    circleColor = ChartTheme.accentColor
                    setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                }

                val dataSets = arrayListOf<ILineDataSet>()
                dataSets.add(weightSet)
                val data = LineData(dataSets)
                // Setting axisMinimum/axisMaximum below makes them fixed, so they are reset first.
                // That way the new data recomputes the range, and the block after it widens this
                // computed range by 5 weight units on each side. Without the resets, the previous
                // call's padded range would stay.
                chart?.axisLeft?.resetAxisMinimum()
                chart?.axisLeft?.resetAxisMaximum()
                chart?.data = data

                chart?.axisLeft?.run {
                    axisMinimum = axisMinimum - 5f
                    axisMaximum = axisMaximum + 5f
                }

                chart?.invalidate()
            }

        }
    }

    /**
     * Extends the line flat to the period's edges. If the first point lies after x=0, a copy of
     * its y is added at 0. If the last point lies before maxX, a copy is added at maxX. For
     * example, a single month-view point at x=9 in a 30-day month gains points at 0 and 29.
     */
    private fun addEdgeEntries(values: ArrayList<Entry>) {
        val first = values.first()
        val last = values.last()
        if (first.x > 0) {
            values.add(0, Entry(0f, first.y))
        }

        val maxX = when (timeRange) {
            // The week view ends at Sunday's weekday index; other ranges end at the month's last
            // day minus 1, the last index on the month axis.
            weekTab.unit -> weekdayIndex(Calendar.SUNDAY).toFloat()
            else -> calendarOf(baseTime).getActualMaximum(Calendar.DAY_OF_MONTH) - 1f
        }
        if (last.x < maxX) {
            values.add(Entry(maxX, last.y))
        }
    }

    /**
     * Orders entries by ascending x only; entries with equal x keep their relative order, since
     * sortWith is stable.
     */
    private class EntryComparator : Comparator<Entry> {
        override fun compare(lhs: Entry, rhs: Entry): Int {
            return lhs.x.compareTo(rhs.x)
        }
    }
}
