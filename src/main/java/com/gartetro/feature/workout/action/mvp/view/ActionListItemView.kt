/*
 * Provides a card-style list row for one action, which a presenter drives through getView; rows
 * are created through the companion inflate helper from a layout resource.
 */
package com.gartetro.feature.workout.action.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class ActionListItemView : CardView, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {

        // The root of view_action_list_item must be this class, since the result is cast with as
        // and a mismatch throws ClassCastException.
        fun inflate(parent: ViewGroup): ActionListItemView {
            return ViewUtils.inflate(parent, R.layout.view_action_list_item) as ActionListItemView
        }
    }

    override fun getView(): View = this
}
