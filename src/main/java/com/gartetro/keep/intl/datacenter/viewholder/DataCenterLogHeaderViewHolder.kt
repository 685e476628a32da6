/*
 * Binds the day header of a training log list: a date title, the formatted total duration and the
 * calorie count. The header's top wrapper follows isShowData. The duration and calorie fields are
 * hidden together when both values are zero or below.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.data.model.person.DataCenterLogDetailWrapper
import com.gartetro.keep.intl.datacenter.R

/**
 * 当天数据headerView
 */
class DataCenterLogHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var textDayTitle: TextView
    private lateinit var textDayDuration: TextView
    private lateinit var textDayCalorie: TextView
    private lateinit var layoutDayLogTopWrapper: RelativeLayout

    init {
        findViews(itemView)
    }

    private fun findViews(view: View) {
        textDayTitle = view.findViewById(R.id.person_train_day_title)
        textDayDuration = view.findViewById(R.id.person_train_day_duration)
        textDayCalorie = view.findViewById(R.id.person_train_day_calorie)
        layoutDayLogTopWrapper = view.findViewById(R.id.layout_day_log_top_wrapper)

    }

    fun bind(headerContent: DataCenterLogDetailWrapper.LogDetailHeaderContent) {
        textDayTitle.text = headerContent.displayDate
        // duration is passed as a Long to FormatUtils.formatDuration, while calorie is shown as
        // its raw number.
        textDayDuration.text = FormatUtils.formatDuration(headerContent.duration.toLong())
        textDayCalorie.text = headerContent.calorie.toString()
        layoutDayLogTopWrapper.setVisibility(if (headerContent.isShowData) View.VISIBLE else View.GONE)
        // Both fields stay visible if either value is positive, for example duration 0 with
        // calorie 120. Each branch sets both fields, so a recycled holder never keeps the previous
        // row's visibility.
        if (headerContent.duration <= 0 && headerContent.calorie <= 0) {
            textDayDuration.setVisibility(View.GONE)
            textDayCalorie.setVisibility(View.GONE)
        } else {
            textDayDuration.setVisibility(View.VISIBLE)
            textDayCalorie.setVisibility(View.VISIBLE)
        }
    }


}
