/*
 * A WorkoutsHorizontalView built from its own layout, item_workouts_women_top. It inherits the
 * title, the horizontal recycler and setCards, so WorkoutsHorizontalPresenter binds it like any
 * other section.
 */
package com.gartetro.keep.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.featurebase.R

/**
 * The women's app's first course section, shown over the tab's top image.
 */
class WomenTopWorkoutsHorizontalView : WorkoutsHorizontalView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object factory {
        fun inflate(parent: ViewGroup): WomenTopWorkoutsHorizontalView {
            return ViewUtils.inflate(parent, R.layout.item_workouts_women_top) as WomenTopWorkoutsHorizontalView
        }
    }
}
