/*
 * A Leanback card view that fills itself from the schedule card layout.
 */
package com.gartetro.androidtv.base.view

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import com.gartetro.androidtv.base.R

class ScheduleCardView(context: Context) : BaseCardView(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.card_view_schedule, this)
        // Lets directional focus land on the card.
        isFocusable = true
    }
}
