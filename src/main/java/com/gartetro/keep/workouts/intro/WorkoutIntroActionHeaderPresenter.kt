/*
 * Fills the action header's count text with a localized formatted string built from the model's
 * action count.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.ActionHeaderModel
import com.gartetro.keep.workouts.view.WorkoutIntroActionHeaderView

class WorkoutIntroActionHeaderPresenter(view: WorkoutIntroActionHeaderView) :
        BasePresenter<WorkoutIntroActionHeaderView, ActionHeaderModel>(view) {
    override fun bind(model: ActionHeaderModel) {
        // textActionCount is nullable on the view, so the !! requires it to be present whenever
        // bind runs.
        view.textActionCount!!.text = ResourceHelper.getFormattedString(R.string.intl_action_count, model.actionCount)
    }
}
