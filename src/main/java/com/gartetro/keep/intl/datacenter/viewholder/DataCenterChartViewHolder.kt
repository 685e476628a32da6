/*
 * Holds one row that shows a column chart. At construction it looks up the nested chart list and
 * an empty-state label. The adapter then either passes the config, selected index and timestamp
 * straight to the chart's initAdapter, or calls showEmptyView.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig
import com.gartetro.keep.intl.datacenter.ui.DataCenterChartRecyclerView

class DataCenterChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private lateinit var emptyView: TextView
    private lateinit var chartRecyclerView: DataCenterChartRecyclerView

    init {
        findViews(itemView)
    }

    private fun findViews(view: View) {
        chartRecyclerView = view.findViewById(R.id.item_data_center_column_chart_recycler)
        emptyView = view.findViewById(R.id.text_item_data_center_column_chart_empty)
    }

    /**
     * All chart setup, including what the index and timestamp select, is done inside
     * DataCenterChartRecyclerView.
     */
    fun bindChart(dataCenterConfig: DataCenterConfig, currentIndex: Int, currentTimestamp: Long) {
        chartRecyclerView.initAdapter(dataCenterConfig, currentIndex, currentTimestamp)
    }

    fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
    }
}
