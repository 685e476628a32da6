/*
 * The description row as a text view: inflate builds it from item_hashtag_header, whose root must
 * be this class for the cast to hold, and getView returns the view itself for the presenter that
 * fills it.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * The collection's description row (a text view with the id textHashtagHeader).
 */
class HashtagHeaderItemView : TextView, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The row is its own view, so the presenter works on this text view directly.
     */
    override fun getView(): View = this

    companion object creator {
        fun inflate(parent: ViewGroup): HashtagHeaderItemView =
                ViewUtils.inflate(parent, R.layout.item_hashtag_header) as HashtagHeaderItemView
    }
}
