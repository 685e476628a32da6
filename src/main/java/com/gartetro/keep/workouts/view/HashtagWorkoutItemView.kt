/*
 * One workout row built from item_hashtag_workout, whose root must be this class for inflate's
 * cast to hold; getView returns the row itself, which the presenter fills.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * One workout row: cover, name, duration with difficulty, and how many joined.
 */
class HashtagWorkoutItemView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object creator {
        fun inflate(parent: ViewGroup): HashtagWorkoutItemView {
            return ViewUtils.inflate(parent, R.layout.item_hashtag_workout) as HashtagWorkoutItemView
        }

        /**
         * Same as inflate, under a second name for callers that use it.
         */
        fun newInstance(parent: ViewGroup): HashtagWorkoutItemView = inflate(parent)
    }
}
