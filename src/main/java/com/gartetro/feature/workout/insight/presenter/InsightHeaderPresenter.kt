/*
 * Copies a header model into its row by setting the icon resource, the name and value text, and
 * the beat figure through InsightHelper's percent display.
 */
package com.gartetro.feature.workout.insight.presenter

import android.widget.ImageView
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.insight.InsightHelper
import com.gartetro.feature.workout.insight.model.InsightHeaderModel
import com.gartetro.feature.workout.insight.view.InsightHeaderView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter

class InsightHeaderPresenter(view: InsightHeaderView) : BasePresenter<InsightHeaderView, InsightHeaderModel>(view) {

    override fun bind(model: InsightHeaderModel) {
        // The looked-up views are used directly, so the header layout must contain all four ids or
        // bind throws.
        view.findViewById<ImageView>(R.id.imgInsightItemHeaderIcon)
            .setImageResource(model.iconRes)
        view.findViewById<TextView>(R.id.textInsightHeaderName).text = model.name
        view.findViewById<TextView>(R.id.textInsightHeaderValue).text = model.value
        InsightHelper.showPercentInsight(model.beat, view.findViewById<TextView>(R.id.textInsightHeaderBeat))
    }
}
