/*
 * An article row that a list presenter fills: inflate builds it from item_hashtag_article, whose
 * root must be this class, and getView hands the row itself to the presenter.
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
 * An article row: picture, title and text.
 */
class HashTagArticleItemView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    companion object creator {
        /**
         * The cast fails if the layout's root is not this view.
         */
        fun inflate(parent: ViewGroup): HashTagArticleItemView =
                ViewUtils.inflate(parent, R.layout.item_hashtag_article) as HashTagArticleItemView
    }
}
