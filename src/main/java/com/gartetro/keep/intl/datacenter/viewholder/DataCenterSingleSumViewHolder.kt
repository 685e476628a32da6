/*
 * Fills the summary card of a data center list for run, hike or cycle records: count, calorie,
 * distance, duration and average pace or speed. bindHeader sets the title and the type-specific
 * labels and placeholders without any stats. bindRunStats, bindHikeStats and bindCycleStats set
 * the same labels, copy values from a StatsDetailContent when it is present, and then rewrite the
 * title through bindTitleText. A stats bind therefore replaces any title that bindHeader wrote.
 * All views are looked up once in the constructor and reused when the holder is recycled.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.model.person.StatsDetailContent
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig

/**
 * The concatenated-text lint warning is suppressed for the whole class, which builds several
 * strings with + and templates.
 */
@SuppressLint("SetTextI18n")
class DataCenterSingleSumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private lateinit var textSingleSumTitle: TextView
    private lateinit var textMinuteCount: TextView
    private lateinit var textCountValue: TextView
    private lateinit var textDayCountValue: TextView
    private lateinit var textDayCountTitle: TextView
    private lateinit var textPaceSpeedValue: TextView
    private lateinit var textCalorieValue: TextView
    private lateinit var textCountTitle: TextView
    private lateinit var textAveragePaceSpeed: TextView
    private lateinit var layoutEntryCountWrapper: LinearLayout
    private lateinit var layoutDayCountWrapper: LinearLayout
    private lateinit var layoutAverageSpeedWrapper: LinearLayout
    private lateinit var layoutCalorieCountWrapper: LinearLayout

    init {
        findViews(itemView)
    }

    private fun findViews(view: View) {
        textSingleSumTitle = view.findViewById(R.id.txt_single_sum_title)
        // Despite the field names, every bind method puts the distance in km into textMinuteCount
        // and the formatted duration into textDayCountValue.
        textMinuteCount = view.findViewById(R.id.txt_minute_count)
        textCountValue = view.findViewById(R.id.txt_count_value)
        textDayCountValue = view.findViewById(R.id.txt_day_count_value)
        textDayCountTitle = view.findViewById(R.id.txt_data_center_day_count_title)
        textPaceSpeedValue = view.findViewById(R.id.txt_pace_speed_value)
        textCalorieValue = view.findViewById(R.id.txt_calorie_value)
        textCountTitle = view.findViewById(R.id.txt_count_title)
        textAveragePaceSpeed = view.findViewById(R.id.txt_average_pace_speed)
        layoutEntryCountWrapper = view.findViewById(R.id.item_data_center_single_sum_entry_count_wrapper)
        layoutDayCountWrapper = view.findViewById(R.id.item_data_center_single_sum_day_count_wrapper)
        layoutAverageSpeedWrapper = view.findViewById(R.id.item_data_center_single_sum_average_speed_wrapper)
        layoutCalorieCountWrapper = view.findViewById(R.id.item_data_center_single_sum_calorie_count_wrapper)

    }

    fun bindRunStats(content: StatsDetailContent?, typeString: String, dateToShow: String, dataCenterConfig: DataCenterConfig) {
        textCountTitle.setText(R.string.run_count)
        // "--" stays as the pace when content is null, because only the let block replaces it.
        textPaceSpeedValue.text = "--"
        textAveragePaceSpeed.text = ResourceHelper.getString(R.string.average_pace)

        content?.let {
            textCountValue.text = "" + content.count
            textCalorieValue.text = "" + content.calorie
            // The false first argument is the run form of formatConditional; the cycle bind passes
            // true for the same distance.
            textMinuteCount.text = FormatUtils.formatConditional(false, it.kmDistance)
            textDayCountValue.text = FormatUtils.formatDuration(it.duration.toLong())
            // averagePace is truncated to Int before formatting, so any fraction of the pace is
            // dropped.
            textPaceSpeedValue.text = FormatUtils.formatPace(it.averagePace.toInt())
        }

        bindTitleText(typeString, dateToShow, dataCenterConfig)
    }

    /**
     * Reuses the run layout and values, then overrides the count label. The override must come
     * after bindRunStats, which sets run_count. Unlike the other binds, content is non-null here.
     */
    fun bindHikeStats(content: StatsDetailContent, typeString: String, dateToShow: String, dataCenterConfig: DataCenterConfig) {
        bindRunStats(content, typeString, dateToShow, dataCenterConfig)
        textCountTitle.setText(R.string.hike_count)
    }

    fun bindCycleStats(content: StatsDetailContent?, typeString: String, dateToShow: String, dataCenterConfig: DataCenterConfig) {
        textCountTitle.setText(R.string.cycle_count)
        textPaceSpeedValue.setText(R.string.empty_value_km)
        // The label is the localized average-speed text followed by a fixed "(km/h)" suffix, which
        // is not localized.
        textAveragePaceSpeed.text = StringBuilder().apply {
            append(ResourceHelper.getString(R.string.average_hour_speed))
            append("(km/h)")
        }

        content?.let {
            textCountValue.text = "" + it.count
            textCalorieValue.text = "" + it.calorie
            textMinuteCount.text = FormatUtils.formatConditional(true, it.kmDistance)
            textDayCountValue.text = FormatUtils.formatDuration(it.duration.toLong())
            // averageSpeed is shown exactly as the string it arrives as, with no formatting;
            // empty_value_km stays when content is null.
            textPaceSpeedValue.text = it.averageSpeed
        }

        bindTitleText(typeString, dateToShow, dataCenterConfig)
    }

    fun bindHeader(dataCenterConfig: DataCenterConfig) {
        val context = itemView.context
        val workoutTypeString = dataCenterConfig.getWorkoutTypeResource(context)
        val distanceString = ResourceHelper.getString(R.string.distance_from)

        // When no period check matches, the title is left as it was.
        when {
            dataCenterConfig.isTypeDay() -> textSingleSumTitle.text = "${ResourceHelper.getString(R.string.today)}，$workoutTypeString$distanceString"
            dataCenterConfig.isTypeWeek() -> textSingleSumTitle.text = "${ResourceHelper.getString(R.string.intl_this_week)}，$workoutTypeString$distanceString"
            dataCenterConfig.isTypeMonth() -> textSingleSumTitle.text = "${ResourceHelper.getString(R.string.intl_this_month)}，$workoutTypeString$distanceString"
            dataCenterConfig.isTypeAll() -> textSingleSumTitle.text = ResourceHelper.getFormattedString(R.string.total_distance, workoutTypeString)
        }

        // Cycle is checked before hike, and anything else falls back to the run labels; these
        // match what bindCycleStats, bindHikeStats and bindRunStats set.
        if (dataCenterConfig.isDataCenterCycleType()) {
            textCountTitle.setText(R.string.cycle_count)
            textAveragePaceSpeed.text = StringBuilder().apply {
                append(ResourceHelper.getString(R.string.average_hour_speed))
                append("(km/h)")
            }
            textPaceSpeedValue.setText(R.string.empty_value_km)
        } else if (dataCenterConfig.isDataCenterHikeType()) {
            textCountTitle.setText(R.string.hike_count)
            textAveragePaceSpeed.text = ResourceHelper.getString(R.string.average_pace)
            textPaceSpeedValue.text = "--"
        } else {
            textCountTitle.setText(R.string.run_count)
            textAveragePaceSpeed.text = ResourceHelper.getString(R.string.average_pace)
            textPaceSpeedValue.text = "--"
        }
    }

    private fun bindTitleText(typeString: String, dateToShow: String, config: DataCenterConfig) {
        // The all-time case formats typeString into use_keep_doing. Every other period joins
        // dateToShow and typeString with a full-width comma and appends the plain total_distance
        // string, so dateToShow "X" and type "Y" give "X，Y" followed by that text.
        if (config.isTypeAll()) {
            textSingleSumTitle.text = ResourceHelper.getFormattedString(R.string.use_keep_doing, typeString)
        } else {
            textSingleSumTitle.text = "$dateToShow，$typeString${ResourceHelper.getString(R.string.total_distance)}"
        }
    }
}
