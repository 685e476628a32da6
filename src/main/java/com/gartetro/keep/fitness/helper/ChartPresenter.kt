/*
 * The pager's adapter builds a chart for each page with createChart and at once calls load, which
 * asks the fitness service for that page's history. The reply callback draws it, through showBars
 * or the WeightChart kept in the chart's tag, and stores the summary text for that position in
 * infos. showInfo writes a page's period and summary into the three info text views, but only for
 * the page currently shown. The pages and infos maps, both keyed by page position, are the state
 * the adapter, callbacks and page listener share.
 */
package com.gartetro.keep.fitness.helper

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.gartetro.keep.common.extensions.calendarOf
import com.gartetro.keep.common.extensions.dayOfMonth
import com.gartetro.keep.common.extensions.dayOfWeek
import com.gartetro.keep.common.extensions.formatCompactDate
import com.gartetro.keep.common.extensions.formatEndOfMonthCompact
import com.gartetro.keep.common.extensions.formatFromSunday
import com.gartetro.keep.common.extensions.formatMonthDayFromMonday
import com.gartetro.keep.common.extensions.formatMonthDayFromSunday
import com.gartetro.keep.common.extensions.formatMonthShort
import com.gartetro.keep.common.extensions.formatTodayOrWeekday
import com.gartetro.keep.common.extensions.hourOfDay
import com.gartetro.keep.common.extensions.weekdayIndex
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.fitness.HeartRateHistory
import com.gartetro.keep.data.model.fitness.StepHistory
import com.gartetro.keep.data.model.fitness.WeightHistory
import com.gartetro.keep.domain.utils.UnitUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitness.FitnessChartType
import com.gartetro.keep.fitness.chart.BarChart
import com.gartetro.keep.fitness.chart.ChartMarkView
import com.gartetro.keep.fitness.chart.ChartTheme
import com.gartetro.keep.fitness.chart.DayAxisFormatter
import com.gartetro.keep.fitness.dayTab
import com.gartetro.keep.fitness.weekTab
import java.util.Calendar

/**
 * Fills a chart page: one page per day, week or month (dayTab, weekTab or monthTab unit), the
 * period holding baseTime last, so swiping right goes back in time. Each page loads its period's
 * history and draws it (steps and heart rate as bars, weight as a line); the info panel sums up the
 * page shown.
 */
class ChartPresenter(private val view: View,
                     private val chartType: FitnessChartType,
                     private val timeUnit: Int,
                     private val baseTime: Long) {

    /**
     * The given view must also hold the textInfoPeriod, textInfoValue and textInfoLabel views that
     * showInfo fills.
     */
    private val pager: ViewPager = view.findViewById(R.id.chartPager)
    /**
     * Chart views of the pages now attached; a callback whose page was destroyed in the meantime
     * finds nothing here and draws nothing.
     */
    private val pages = SparseArray<View>()
    /** The info panel text of each loaded page. */
    private val infos = SparseArray<String>()

    /**
     * The info panel is filled right away, before any reply: infos has no entry yet, so it shows
     * the period with "--" and an empty label.
     */
    init {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = PAGE_COUNT

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            // The chart goes into pages before load is called, so the reply's callback can find
            // it.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val chart = createChart(container.context, position)
                container.addView(chart)
                pages.put(position, chart)
                load(position)
                return chart
            }

            // Only the view is dropped; the page's infos entry stays, and a re-created page loads
            // again anyway.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
                pages.remove(position)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showInfo(position)
            }
        })
        // Start on the last page, the period that holds baseTime.
        pager.currentItem = PAGE_COUNT - 1
        showInfo(PAGE_COUNT - 1)
    }

    /** Loads the page shown again. */
    fun refresh() {
        load(pager.currentItem)
    }

    /** A time inside the period of a page: baseTime moved back by one period per page. */
    private fun periodTime(position: Int): Long = calendarOf(baseTime).apply {
        // The offset is position - 11: in the week view page 9 adds -2 weeks, so it covers the
        // week two weeks before baseTime.
        add(when (timeUnit) {
            dayTab.unit -> Calendar.DAY_OF_YEAR
            weekTab.unit -> Calendar.WEEK_OF_YEAR
            else -> Calendar.MONTH
        }, position - (PAGE_COUNT - 1))
    }.timeInMillis

    private fun createChart(context: Context, position: Int): View {
        val time = periodTime(position)
        // The WeightChart is kept in the chart's tag; the weight callback in load takes it back
        // from there to draw.
        if (chartType == FitnessChartType.WEIGHT) {
            val chart = LineChart(context)
            chart.tag = WeightChart(chart, timeUnit, time)
            return chart
        }
        // Only the week view asks the bar chart to show a column in every slot, including days
        // without data.
        val showAllTick = timeUnit == weekTab.unit
        return BarChart(context, showAllTick).apply {
            setScaleEnabled(false)
            description.setEnabled(false)
            legend.setEnabled(false)
            setMinOffset(0f)
            setExtraTopOffset(8f)
            setExtraBottomOffset(8f)
            val formatter = xAxis.run {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                textColor = ChartTheme.textColor
                textSize = 12f
                // The same formatter also goes to the marker, so the axis labels and the marker
                // name slots alike.
                DayAxisFormatter(this, timeUnit, time, showAllTick).also { setValueFormatter(it) }
            }
            axisLeft.run {
                setDrawAxisLine(false)
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                labelCount = 3
                textColor = ChartTheme.textColor
                gridColor = ChartTheme.overlayColor
                // Only the minimum is fixed here; showBars sets the maximum on each load.
                axisMinimum = 0f
            }
            axisRight.setEnabled(false)
            marker = ChartMarkView(context, formatter, timeUnit, chartType)
        }
    }

    private fun dateUnit() = when (timeUnit) {
        dayTab.unit -> "day"
        weekTab.unit -> "week"
        else -> "month"
    }

    /** The last day of a page's period, as the backend takes it (yyyyMMdd). */
    private fun endTime(time: Long) = when (timeUnit) {
        // All three branches give the period's last day, which the backend takes together with the
        // dateUnit of the same view.
        dayTab.unit -> formatCompactDate(time)
        weekTab.unit -> formatFromSunday(time, "yyyyMMdd", DateUtils3.usLocale)
        else -> formatEndOfMonthCompact(time)
    }

    /** The x slot of a reading: its hour in the day view, its weekday in the week view, day - 1 in the month view. */
    private fun slot(startTime: Long) = when (timeUnit) {
        // Slots count from 0, so day 15 of a month lands in slot 14.
        dayTab.unit -> hourOfDay(startTime)
        weekTab.unit -> weekdayIndex(dayOfWeek(startTime))
        else -> dayOfMonth(startTime) - 1
    }

    private fun load(position: Int) {
        val time = periodTime(position)
        val service = ApiClient.ApiProvider.getFitnessService()
        when (chartType) {
            // Readings in the same slot add up: two readings of 300 and 200 steps in hour 8 give
            // slot 8 the value 500; the sorted map keeps bars in x order.
            FitnessChartType.STEPS -> service.getStepsHistory(dateUnit(), endTime(time)).enqueue(object : KeepCallback<StepHistory>(false) {
                override fun onSuccess(response: StepHistory?) {
                    val sums = sortedMapOf<Int, Int>()
                    response?.data?.stepsList?.forEach { sums[slot(it.startTime)] = (sums[slot(it.startTime)] ?: 0) + it.steps }
                    // The goal is a daily one, so its line shows in the week and month views only.
                    val goal = if (timeUnit == dayTab.unit) 0 else response?.data?.stepGoal ?: 0
                    showBars(position, sums, goal)
                    // The total is the sum over every slot of the period.
                    showInfo(position, sums.values.sum().toString(), R.string.chart_total_steps)
                }
            })
            FitnessChartType.HEART_RATE -> service.getHeartRateHistory(dateUnit(), endTime(time)).enqueue(object : KeepCallback<HeartRateHistory>(false) {
                override fun onSuccess(response: HeartRateHistory?) {
                    val rates = response?.data?.heartRateList.orEmpty()
                    // Each slot shows the integer mean of its readings: averages of 70 and 75 give
                    // 72.
                    val averages = rates.groupBy { slot(it.startTime) }.mapValues { (_, list) -> list.sumOf { it.avg } / list.size }.toSortedMap()
                    showBars(position, averages, 0)
                    // The summary averages all readings of the period, not the slot means; with no
                    // readings it shows "--".
                    val average = if (rates.isEmpty()) "--" else "${rates.sumOf { it.avg } / rates.size}"
                    showInfo(position, average, R.string.chart_average_heart_rate)
                }
            })
            FitnessChartType.WEIGHT -> service.getWeightHistory(dateUnit(), endTime(time)).enqueue(object : KeepCallback<WeightHistory>(false) {
                override fun onSuccess(response: WeightHistory?) {
                    // Sorting by startTime makes lastOrNull the latest weight of the period.
                    val weights = response?.data?.weightList.orEmpty().sortedBy { it.startTime }
                    (pages[position]?.tag as? WeightChart)?.showWeights(weights)
                    val imperial = UnitUtils.isImperialUnit()
                    val latest = weights.lastOrNull()?.weightValue?.toDouble()
                    val value = if (latest == null) "--" else UnitUtils.formatOneDecimal(if (imperial) UnitUtils.kgToLbs(latest) else latest)
                    // The entry is written here instead of through showInfo(position, value,
                    // label), because the weight label needs the unit as an argument.
                    infos.put(position, value + "\n" + view.context.getString(R.string.chart_latest_weight, if (imperial) "lbs" else "kg"))
                    showInfo(position)
                }
            })
        }
    }

    private fun showBars(position: Int, values: Map<Int, Int>, goal: Int) {
        // Nothing is drawn when the page is gone or its chart is not a bar chart.
        val chart = pages[position] as? BarChart ?: return
        val entries = values.map { BarEntry(it.key.toFloat(), it.value.toFloat()) }
        chart.axisLeft.run {
            // Old limit lines are removed so a reload does not stack a second goal line.
            removeAllLimitLines()
            if (goal > 0) {
                addLimitLine(LimitLine(goal.toFloat(), "icon_flag").apply {
                    lineColor = ChartTheme.accentColor
                    enableDashedLine(6f, 6f, 0f)
                })
            }
            // 20% headroom above the larger of goal and highest bar, with 1 as the least: goal
            // 8000 and top bar 6000 give 9600, and an empty page with no goal gives 1.2.
            axisMaximum = Math.max(1, Math.max(goal, values.values.maxOrNull() ?: 0)) * 1.2f
        }
        chart.data = BarData(BarDataSet(entries, chartType.label()).apply {
            setDrawValues(false)
            color = ChartTheme.accentColor
        }).apply { barWidth = 0.5f }
    }

    private fun showInfo(position: Int, value: String, label: Int) {
        infos.put(position, value + "\n" + view.context.getString(label))
        showInfo(position)
    }

    /** Shows the period and the summary of a page when it is the one shown. */
    private fun showInfo(position: Int) {
        // Replies for pages off screen only store their text; onPageSelected shows it once the
        // user swipes there.
        if (position != pager.currentItem) {
            return
        }
        val time = periodTime(position)
        view.findViewById<TextView>(R.id.textInfoPeriod).text = when (timeUnit) {
            dayTab.unit -> formatTodayOrWeekday(time)
            weekTab.unit -> formatMonthDayFromMonday(time) + " - " + formatMonthDayFromSunday(time)
            else -> formatMonthShort(time)
        }
        // Entries are stored as "value\nlabel"; the "--\n" placeholder splits into "--" and an
        // empty label.
        val info = (infos[position] ?: "--\n").split("\n")
        view.findViewById<TextView>(R.id.textInfoValue).text = info[0]
        view.findViewById<TextView>(R.id.textInfoLabel).text = info[1]
    }

    companion object {
        /** How many periods back the pager reaches. */
        private const val PAGE_COUNT = 12
    }
}
