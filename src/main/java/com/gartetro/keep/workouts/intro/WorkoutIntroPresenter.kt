package com.gartetro.keep.workouts.intro

import android.text.TextUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.workouts.feedbackcallbacks.ItemClickCallback
import com.gartetro.keep.workouts.model.WorkoutIntroModel
import com.gartetro.keep.workouts.view.WorkoutIntroView

class WorkoutIntroPresenter(view: WorkoutIntroView, private val openIntroListener: ItemClickCallback) :
        BasePresenter<WorkoutIntroView, WorkoutIntroModel>(view) {
    override fun bind(model: WorkoutIntroModel) {
        view.textIntro.setText(model.title)
        // With an empty subtitle, the title drawables are removed and no click listener is set.
        // Otherwise a click passes the model to openIntroListener.
        if (TextUtils.isEmpty(model.subtitle)) {
            view.textIntroTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            view.view.setOnClickListener { openIntroListener.onClick(model) }
        }
    }


}
