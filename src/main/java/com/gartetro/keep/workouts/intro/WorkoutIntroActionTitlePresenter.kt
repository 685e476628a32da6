package com.gartetro.keep.workouts.intro

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.workouts.model.ActionTitleModel
import com.gartetro.keep.workouts.view.WorkoutIntroActionTitleView

class WorkoutIntroActionTitlePresenter(view: WorkoutIntroActionTitleView) : BasePresenter<WorkoutIntroActionTitleView, ActionTitleModel>(view) {
    override fun bind(model: ActionTitleModel) {
        // Only the title is bound, and no other state on this view is reset.
        view.textActionTitle.setText(model.title)
    }

}
