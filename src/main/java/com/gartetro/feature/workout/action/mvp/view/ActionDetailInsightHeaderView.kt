/*
 * Provides a relative-layout header view for the insight part of an action's detail screen, which
 * a presenter drives through getView; it is built from a layout resource rather than in code.
 */
package com.gartetro.feature.workout.action.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class ActionDetailInsightHeaderView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns itself, so a presenter reads and writes this layout directly.
     */
    override fun getView(): View  = this

    companion object {
        /**
         * The root element of item_action_insight_header must be this class, or the cast throws
         * ClassCastException.
         */
        fun inflate(parent: ViewGroup): ActionDetailInsightHeaderView {
            return ViewUtils.inflate(parent, R.layout.item_action_insight_header) as ActionDetailInsightHeaderView
        }
    }
}
