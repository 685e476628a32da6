/*
 * Made by newInstance, which inflates item_insight_interval with ViewUtils and casts it, so that
 * layout's root must be this class. getView hands presenters the view itself.
 */
package com.gartetro.feature.workout.insight.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

/**
 * The scale under an insight distribution.
 */
class InsightIntervalView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), PresenterView {

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): InsightIntervalView = ViewUtils.inflate(parent, R.layout.item_insight_interval) as InsightIntervalView
    }
}
