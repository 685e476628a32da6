/*
 * Shows the insight header's beat text. bind hands the model's defeatPercent, the
 * textInsightHeaderBeat TextView, false and the beat_users_text string id to InsightHelper, which
 * writes the text. The view is looked up again on every bind.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.model.ActionDetailInsightHeaderModel
import com.gartetro.feature.workout.action.mvp.view.ActionDetailInsightHeaderView
import com.gartetro.feature.workout.insight.InsightHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter

class ActionDetailInsightHeaderPresenter(view: ActionDetailInsightHeaderView) : BasePresenter<ActionDetailInsightHeaderView, ActionDetailInsightHeaderModel>(view) {

    override fun bind(model: ActionDetailInsightHeaderModel) {
        // The beat text comes from InsightHelper, using defeatPercent and the beat_users_text
        // string.
        InsightHelper.showPercentInsightText(model.defeatPercent, view.findViewById(R.id.textInsightHeaderBeat), false, R.string.beat_users_text)
    }
}
