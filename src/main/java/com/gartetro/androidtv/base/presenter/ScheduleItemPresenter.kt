/*
 * Fills a ScheduleCardView with one schedule entry's picture, name and week count. Items of any
 * other type leave the card as it was bound before.
 */
package com.gartetro.androidtv.base.presenter

import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.view.ScheduleCardView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity

class ScheduleItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ScheduleCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The type check also filters out null items, so bindScheduleCard only ever gets a real
        // ScheduleDetailData.
        if (item is ScheduleDetailEntity.ScheduleDetailData) {
            bindScheduleCard(viewHolder?.view as ScheduleCardView, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

    private fun bindScheduleCard(view: ScheduleCardView, data: ScheduleDetailEntity.ScheduleDetailData?) {
        data?.run {
            // The placeholder is shown while the picture URL loads.
            view.findViewById<KeepImageView>(R.id.cardViewImage).loadUrlWithPlaceholder(picture, R.drawable.placeholder_60_60)
            view.findViewById<TextView>(R.id.textTitle).text = name
            // weekCount is the format argument of the weeks_program_count string.
            view.findViewById<TextView>(R.id.textSubtitle).text = view.context.getString(R.string.weeks_program_count,weekCount)
        }
    }
}
