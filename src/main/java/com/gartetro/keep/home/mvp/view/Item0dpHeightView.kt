/*
 * A bare View used as the presenter view for rows that should take no space. The class sets no
 * size itself, so any height comes from item_0dp_height. inflate casts that layout's root, so the
 * root must be this class for the cast to succeed.
 */
package com.gartetro.keep.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * An empty row of no height for item types a list does not show.
 */
class Item0dpHeightView : View, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object factory {
        fun inflate(parent: ViewGroup): Item0dpHeightView {
            return ViewUtils.inflate(parent, R.layout.item_0dp_height) as Item0dpHeightView
        }
    }
}
