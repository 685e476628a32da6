/*
 * Shows a combo count as a progress circle, with a current value over a maximum, or shows an empty
 * label when there is no usable maximum. Views are looked up once in the constructor, where a
 * yoga-app build also recolours the two numbers. bind then switches between the empty label and
 * the circle layout, and sets the text and the arc fraction.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.uilib.DataProgressCircle
import com.gartetro.keep.data.model.person.DataCenterComboEntity
import com.gartetro.keep.intl.datacenter.R

class DataCenterComboViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var textProgressEmpty: TextView
    private lateinit var layoutCurrentProgress: RelativeLayout
    private lateinit var textMaxProgress: TextView
    private lateinit var textCurrentProgress: TextView
    private lateinit var circleProgressDataCenter: DataProgressCircle


    init {
        findViews(itemView)
    }

    private fun findViews(view: View) {
        textMaxProgress = view.findViewById(R.id.text_max_progress)
        textCurrentProgress = view.findViewById(R.id.text_current_progress)
        textProgressEmpty = view.findViewById(R.id.text_current_progress_empty)
        layoutCurrentProgress = view.findViewById(R.id.layout_current_progress_circle)
        circleProgressDataCenter = view.findViewById(R.id.circle_progress_data_center)
        // The colour is applied once at construction, so it holds for every later bind of this
        // holder.
        if (AppVariant.isYogaApp) {
            textMaxProgress.setTextColor(view.resources.getColor(R.color.white_50))
            textCurrentProgress.setTextColor(view.resources.getColor(R.color.white))
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(data: DataCenterComboEntity?) {
        // A null entity, or a maximum of zero or less, counts as empty; this check also keeps the
        // division below from dividing by zero.
        if (null == data || data.maxCombo <= 0) {
            textProgressEmpty.visibility = View.VISIBLE
            layoutCurrentProgress.visibility = View.GONE
        } else {
            textProgressEmpty.visibility = View.GONE
            layoutCurrentProgress.visibility = View.VISIBLE
            val maxCombo = data.maxCombo
            val currentCombo = data.currentCombo
            textMaxProgress.text = "/$maxCombo"
            textCurrentProgress.text = currentCombo.toString()

            // Minimal arc (one degree) when there is no current combo
            var currentPercent = 1f / 360

            // The arc is a fraction of the full circle. Current 3 of max 12 gives 0.25, while
            // current 0 keeps the one-degree default of 1/360, about 0.0028.
            if (currentCombo > 0) {
                currentPercent = currentCombo.toFloat() / maxCombo
            }
            circleProgressDataCenter.setPercent(currentPercent)
        }
    }

}
