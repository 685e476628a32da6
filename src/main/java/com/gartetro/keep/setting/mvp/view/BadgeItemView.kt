/*
 * A LinearLayout used as a badge list item that serves as its own presenter view; create inflates
 * item_badge under the given parent.
 */
package com.gartetro.keep.setting.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class BadgeItemView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View = this

    companion object {

        fun create(parent: ViewGroup): BadgeItemView {
            // The cast requires the root of item_badge to be a BadgeItemView, or it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.item_badge) as BadgeItemView
        }
    }
}
