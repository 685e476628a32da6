/*
 * Shows a banner with the number of unsent training logs read from TrainLogCounter, and hides the
 * banner when that number is zero.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.db.log.TrainLogCounter
import com.gartetro.keep.intl.datacenter.R

class DataCenterUnSendLogItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var unsendLogText: TextView? = null

    /**
     * Views are created here, so updateCount needs this view to have been inflated from XML first;
     * until then unsendLogText is still null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        unsendLogText = LayoutInflater.from(context).inflate(R.layout.item_data_center_unsendlog, this)
                .findViewById(R.id.item_data_center_unsendlog_text)
        updateCount()
    }

    fun updateCount() {
        val count: Int = TrainLogCounter.getCount()
        visibility = if (count == 0) GONE else VISIBLE
        // Counts above 99 show as "99+" (e.g. 150), and smaller counts show as plain digits.
        unsendLogText!!.text = ResourceHelper.getFormattedString(R.string.intl_unsaved_count_training_data, if (count > 99) "99+" else "" + count)
    }
}
