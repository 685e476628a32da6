package com.gartetro.feature.workout.insight.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

/**
 * The header of an insight section: icon, name, this week's value and the share beaten.
 */
class InsightHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), PresenterView {

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): InsightHeaderView = ViewUtils.inflate(parent, R.layout.item_insight_header) as InsightHeaderView
    }
}
