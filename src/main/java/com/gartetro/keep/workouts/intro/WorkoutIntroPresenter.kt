/*
 * Binds the intro title, and makes the row clickable and decorated only when the model has a
 * subtitle.
 */
package com.gartetro.keep.workouts.intro

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.workouts.feedbackcallbacks.ItemClickCallback
import com.gartetro.keep.workouts.model.WorkoutIntroModel
import com.gartetro.keep.workouts.view.WorkoutIntroView

class WorkoutIntroPresenter(view: WorkoutIntroView, private val openIntroListener: ItemClickCallback) :
        BasePresenter<WorkoutIntroView, WorkoutIntroModel>(view) {
    /**
     * Holds the title's original compound drawables, captured on the first empty-subtitle bind, so
     * a later bind with a subtitle can restore them.
     */
    private var titleDrawables: Array<Drawable?>? = null

    override fun bind(model: WorkoutIntroModel) {
        view.textIntro.setText(model.title)
        // With an empty subtitle, the title drawables are removed and the click listener is cleared.
        // Otherwise a click passes the model to openIntroListener.
        if (TextUtils.isEmpty(model.subtitle)) {
            // Capture happens only once and before the clear, so a second empty bind cannot store
            // the already-cleared null drawables.
            if (titleDrawables == null) titleDrawables = view.textIntroTitle.compoundDrawables
            view.textIntroTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            view.view.setOnClickListener(null)
        } else {
            val d = titleDrawables
            // If no empty-subtitle bind has happened yet, the drawables were never removed and are
            // left as they are.
            if (d != null) view.textIntroTitle.setCompoundDrawables(d[0], d[1], d[2], d[3])
            view.view.setOnClickListener { openIntroListener.onClick(model) }
        }
    }


}
