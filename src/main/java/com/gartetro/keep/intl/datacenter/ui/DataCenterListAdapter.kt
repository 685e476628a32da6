/*
 * Keeps one list of rows for a data-center page: a fixed head whose size depends on
 * config.isTypeAll, followed by logRows, which loadLogs fills from the user service. A
 * StatsDetailEvent for this config sets the sum card's content and starts a log load for the
 * chosen column; a DataCenterConfigEvent switches the chart to its empty view; updateBestRecord
 * sets the streak card. Each change calls notifyDataSetChanged, so every row rebinds.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.person.DataCenterComboEntity
import com.gartetro.keep.data.model.person.DataCenterLogDetailEntity
import com.gartetro.keep.data.model.person.DataCenterLogDetailWrapper
import com.gartetro.keep.data.model.person.StatsDetailContent
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.event.DataCenterConfigEvent
import com.gartetro.keep.intl.datacenter.event.StatsDetailEvent
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig
import com.gartetro.keep.intl.datacenter.viewholder.DataCenterChartViewHolder
import com.gartetro.keep.intl.datacenter.viewholder.DataCenterComboViewHolder
import com.gartetro.keep.intl.datacenter.viewholder.DataCenterLogHeaderViewHolder
import com.gartetro.keep.intl.datacenter.viewholder.DataCenterLogItemViewHolder
import com.gartetro.keep.intl.datacenter.viewholder.SingleSumViewHolder

/**
 * The list of one data center page: the period's column chart, the sum card of the selected column, the
 * streak on the all page, then the selected column's logs day by day. Selections come on EventBus from
 * the chart (and, on the all page, from the best record call); events of other pages are ignored.
 */
class DataCenterListAdapter(private val config: DataCenterConfig, recyclerView: PullRecyclerView?, private val scrollIndex: Int, private val timestamp: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var content: StatsDetailContent? = null
    private var dateToShow = ""
    private var chartEmpty = false
    private var combo: DataCenterComboEntity? = null
    private val logRows = ArrayList<Any>()
    /**
     * Counts log requests; only the reply of the latest one is applied.
     */
    private var logsRequest = 0
    /**
     * Head rows: chart and sum card, plus the streak card on the all page.
     */
    private val headCount = if (config.isTypeAll) 3 else 2

    fun updateBestRecord(data: StatsDetailContent?) {
        combo = data?.combo
        notifyDataSetChanged()
    }

    fun onEventMainThread(event: StatsDetailEvent) {
        // Config equality filters out events posted for other pages.
        if (event.dataCenterConfig != config) return
        content = event.dataSingleSumContent
        dateToShow = event.dataToShow
        notifyDataSetChanged()
        // The sum card updates at once, while the old logs stay until the new reply arrives.
        loadLogs(event.dataSingleSumContent.firstTimestamp)
    }

    fun onEventMainThread(event: DataCenterConfigEvent) {
        if (event.dataCenterConfig != config) return
        // Nothing in this class sets it back, so every later chart bind shows the empty view.
        chartEmpty = true
        notifyDataSetChanged()
    }

    // The logs of the column starting at fromDate, grouped by day, each day under a header with its sums
    private fun loadLogs(fromDate: Long) {
        val request = ++logsRequest
        ApiClient.ApiProvider.getUserService().getDataCenterLogDetailData(config.workoutType, fromDate.toString(), config.dateType, "").enqueue(object : KeepCallback<DataCenterLogDetailEntity>() {
            override fun onSuccess(result: DataCenterLogDetailEntity?) {
                // Example: one selection sends request 1 and a second sends 2; when 1's reply
                // comes last, 1 != 2 and it is dropped, so an older column never overwrites a
                // newer one.
                if (request != logsRequest) return
                // A null result or data leaves only the head rows; a failure leaves logRows as
                // they were, since only onSuccess is overridden.
                logRows.clear()
                result?.data?.records?.forEach { record ->
                    logRows.add(DataCenterLogDetailWrapper.LogDetailHeaderContent().apply {
                        setDate(record.date)
                        setDuration(record.durationSum)
                        setCalorie(record.calorieSum)
                        setShowData(true)
                    })
                    logRows.addAll(record.logs)
                }
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount() = headCount + logRows.size

    // 0 chart, 1 sum card, 2 streak, 3 day header, 4 log
    override fun getItemViewType(position: Int) = when {
        // Head positions double as view types, so a page with headCount 2 never yields type 2.
        // Example, all page with logRows [header, log, log]: count 6, position 3 is logRows[0], a
        // header, type 3, and position 5 is a log, type 4.
        position < headCount -> position
        logRows[position - headCount] is DataCenterLogDetailWrapper.LogDetailHeaderContent -> 3
        else -> 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layouts and holders are chosen by the same viewType switch; any unlisted type falls to
        // the log item.
        val layout = when (viewType) {
            0 -> R.layout.item_data_center_column_chart
            1 -> R.layout.item_data_center_single_sum
            2 -> R.layout.item_data_center_combo
            3 -> R.layout.item_data_center_log_header
            else -> R.layout.item_data_center_log_item
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return when (viewType) {
            0 -> DataCenterChartViewHolder(view)
            1 -> SingleSumViewHolder(view)
            2 -> DataCenterComboViewHolder(view)
            3 -> DataCenterLogHeaderViewHolder(view)
            else -> DataCenterLogItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DataCenterChartViewHolder -> {
                holder.bindChart(config, scrollIndex, timestamp)
                if (chartEmpty) holder.showEmptyView()
            }
            is SingleSumViewHolder -> {
                holder.bindConfig(config)
                holder.bindContent(content, dateToShow)
            }
            is DataCenterComboViewHolder -> holder.bind(combo)
            is DataCenterLogHeaderViewHolder -> holder.bind(logRows[position - headCount] as DataCenterLogDetailWrapper.LogDetailHeaderContent)
            is DataCenterLogItemViewHolder -> holder.bind(logRows[position - headCount] as DataCenterLogDetailEntity.RecordsEntity.LogsEntity, config)
        }
    }
}
