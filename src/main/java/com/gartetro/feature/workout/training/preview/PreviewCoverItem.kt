/*
 * Inflates the single-cover item layout into this LinearLayout when it is constructed. setData
 * then binds a Cover to the step cover view, passing it the tips layout from the same inflated
 * item and false as the third argument.
 */
package com.gartetro.feature.workout.training.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.training.ui.StepCoverView
import com.gartetro.feature.workout.training.ui.TipsLinearLayout
import com.gartetro.keep.data.model.home.Cover

class PreviewCoverItem(context: Context) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_preview_one_cover, this)
    }

    fun setData(cover: Cover) {
        val stepCoverView = findViewById<View>(R.id.cover_in_cover_preview) as StepCoverView
        val linearLayout = findViewById<View>(R.id.tips_in_cover_preview) as TipsLinearLayout
        stepCoverView.bindCover(cover, linearLayout, false)
    }
}
