/*
 * Fills an interval row's middle and right labels from the model's two integers.
 */
package com.gartetro.feature.workout.insight.presenter

import android.annotation.SuppressLint
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.insight.model.InsightIntervalModel
import com.gartetro.feature.workout.insight.view.InsightIntervalView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter

class InsightIntervalPresenter(view: InsightIntervalView) : BasePresenter<InsightIntervalView, InsightIntervalModel>(view) {

    /**
     * The lint warning is suppressed because both labels are built from numbers in code rather
     * than from string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(model: InsightIntervalModel) {
        // middleValue is shown as a bare number and percent gets a % suffix, e.g. 50 and 100%.
        view.findViewById<TextView>(R.id.textInsightIntervalMiddle)
            .text = model.middleValue.toString()
        view.findViewById<TextView>(R.id.textInsightIntervalRight)
            .text = "${model.percent}%"
    }
}
