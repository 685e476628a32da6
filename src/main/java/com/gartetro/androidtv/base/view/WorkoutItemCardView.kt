/*
 * A focusable Leanback card built from the workout card layout, with access to its picture view.
 */
package com.gartetro.androidtv.base.view

import android.content.Context
import androidx.leanback.widget.BaseCardView
import com.gartetro.androidtv.base.R
import com.gartetro.keep.commonui.image.view.KeepImageView

class WorkoutItemCardView(context: Context) : BaseCardView(context) {
    init {
        BaseCardView.inflate(context, R.layout.card_view_workout, this)
        isFocusable = true
    }

    /**
     * Searches the inflated card on each call rather than caching the view.
     */
    fun getCardImageView(): KeepImageView {
        return findViewById(R.id.cardViewPicture)
    }
}
