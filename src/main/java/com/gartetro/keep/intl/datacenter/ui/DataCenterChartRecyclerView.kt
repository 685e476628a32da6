/*
 * A horizontal RecyclerView for data-center charts. It installs its layout manager once inflation
 * finishes and creates its DataCenterAdapter on the first initAdapter call only.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig

class DataCenterChartRecyclerView : RecyclerView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // With reverseLayout the first adapter item sits at the right edge and later items run
        // leftwards.
        layoutManager.reverseLayout = true
        this.layoutManager = layoutManager
    }

    fun initAdapter(dataCenterConfig: DataCenterConfig, pageIndex: Int, startTime: Long) {
        // Later calls keep the existing adapter and ignore their arguments.
        if (adapter == null) {
            adapter = DataCenterAdapter(dataCenterConfig, pageIndex, startTime)
        }
    }
}
