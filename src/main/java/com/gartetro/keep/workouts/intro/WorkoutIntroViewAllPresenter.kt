/*
 * Makes the whole view-all row clickable and forwards each tap to the callback's onViewAllClick;
 * the model's content is never read.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.workouts.feedbackcallbacks.RefreshCallback
import com.gartetro.keep.workouts.model.ViewAllModel
import com.gartetro.keep.workouts.view.WorkoutIntroViewAllView

class WorkoutIntroViewAllPresenter(view: WorkoutIntroViewAllView, private val listener: RefreshCallback) : BasePresenter<WorkoutIntroViewAllView, ViewAllModel>(view) {
    override fun bind(model: ViewAllModel) {
        view.view.setOnClickListener{
            listener.onViewAllClick()
        }
    }
}
