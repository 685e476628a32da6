/*
 * Shows a training log as an embedded DataCenterLogDetailItem with an optional sport icon beside
 * it. setData hides the whole row when the entity has no stats or is not flagged as stats.
 * Otherwise it first resets the single-item text and the icon to hidden, then binds the detail, so
 * a rebound row never keeps a stale icon. The icon comes from mapping the log's type, and for
 * running its subtype, to a drawable.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.gartetro.keep.data.model.person.DataCenterLogDetailEntity
import com.gartetro.keep.intl.datacenter.R

class DataCenterLogTrainItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private lateinit var typeImage: ImageView
    private lateinit var singleItemText: TextView
    private lateinit var detailItem: DataCenterLogDetailItem

    init {
        LayoutInflater.from(context).inflate(R.layout.item_data_center_log_train, this)
        initViews()
    }

    private fun initViews() {
        typeImage = findViewById(R.id.data_type_img)
        singleItemText = findViewById(R.id.text_log_detail_single_item)
        detailItem = findViewById(R.id.layout_log_detail_item)
    }

    fun setData(entity: DataCenterLogDetailEntity.RecordsEntity.LogsEntity?, showIcon: Boolean) {
        // A null entity leaves the row unchanged, while a non-null entity without stats falls
        // through to the run block and hides the row.
        entity ?: return
        entity.stats?.let {
            // This return leaves setData, not only the let block.
            if (entity.isStats.not()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            singleItemText.visibility = View.GONE
            typeImage.visibility = View.GONE
            detailItem.visibility = View.VISIBLE
            detailItem.setData(it)
            // The icon comes back only when the caller asks for it.
            if (showIcon) {
                typeImage.visibility = View.VISIBLE
                typeImage.setImageResource(getTrainIconRes(it.type, it.subtype))
            }
        } ?: run {
            visibility = View.GONE
        }
    }

    @DrawableRes
    private fun getTrainIconRes(type: String, subtype: String): Int {
        // Unknown types fall back to the generic training icon, and running is resolved further by
        // subtype.
        return when (type) {
            "running" -> getRunIconRes(subtype)
            "walking" -> R.drawable.ic_data_list_steps
            "cycling" -> R.drawable.ic_run_data_list_cycle
            "physicalTest" -> R.drawable.ic_health_ability
            "hiking" -> R.drawable.ic_data_list_hike
            else -> R.drawable.ic_run_data_list_train
        }
    }

    @DrawableRes
    private fun getRunIconRes(subtype: String): Int {
        // Route, interval and any unknown subtype all map to the outdoor run icon; only the two
        // treadmill subtypes get a different one.
        return when (subtype) {
            "route", "interval" -> R.drawable.ic_run_data_list_run
            "treadmill", "treadmillInterval" -> R.drawable.ic_run_data_list_treadmill
            else -> R.drawable.ic_run_data_list_run
        }
    }
}
