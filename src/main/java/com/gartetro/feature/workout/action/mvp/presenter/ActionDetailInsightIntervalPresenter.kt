/*
 * Writes the two labels of an interval row. The middle value is shown as a bare number and the
 * right percent gets a percent sign.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.annotation.SuppressLint
import android.widget.TextView

import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.model.ActionDetailInsightIntervalModel
import com.gartetro.feature.workout.insight.view.InsightIntervalView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter

class ActionDetailInsightIntervalPresenter(view: InsightIntervalView) : BasePresenter<InsightIntervalView, ActionDetailInsightIntervalModel>(view) {

    /**
     * Suppressed because the right label is built by joining strings rather than from a string
     * resource.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(model: ActionDetailInsightIntervalModel) {
        view.findViewById<TextView>(R.id.textInsightIntervalMiddle).text = model.middleValue.toString()
        // With the model defaults the labels read "50" and "100%".
        view.findViewById<TextView>(R.id.textInsightIntervalRight).text = "${model.rightPercent}%"
    }
}
