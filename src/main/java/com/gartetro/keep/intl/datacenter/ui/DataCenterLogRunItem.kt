/*
 * Shows a run log as a clock-time label above an embedded DataCenterLogDetailItem, which draws the
 * log's body. The label is shown only when the log's done date parses. Otherwise it is cleared and
 * hidden, so a rebound row never keeps an earlier time.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.CalendarUtils
import com.gartetro.keep.data.model.person.DataCenterLogDetailEntity
import com.gartetro.keep.intl.datacenter.R
import java.util.Calendar

class DataCenterLogRunItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private lateinit var timeView: TextView
    private lateinit var detailItem: DataCenterLogDetailItem

    init {
        LayoutInflater.from(context).inflate(R.layout.item_data_center_log_run, this)
        initViews()
    }

    private fun initViews() {
        timeView = findViewById(R.id.text_run_log_detail_time)
        detailItem = findViewById(R.id.layout_run_log_detail_item)
    }

    fun setData(entity: DataCenterLogDetailEntity.RecordsEntity.LogsEntity?) {
        // A missing entity or missing stats returns before anything is rebound.
        val detail = entity?.stats ?: return
        detailItem.setData(detail)
        // The done date is a UTC timestamp
        CalendarUtils.parseCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", detail.doneDate, CalendarUtils.utcTimeZone())?.let {
            // Hour and minute are read from the UTC calendar, so the label shows UTC clock time.
            // For example, a done date ending T07:05:00.000Z passes 7 and 5 to the format string.
            timeView.text = context.getString(R.string.data_center_item_date_format,
                it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE])
            timeView.visibility = View.VISIBLE
        } ?: run {
            timeView.text = ""
            timeView.visibility = View.GONE
        }
    }
}
