/*
 * FrameLayout with no bound children or behaviour of its own. It only implements PresenterView and
 * is created through the companion inflate.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class WorkoutIntroViewAllView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun getView(): View {
        return this
    }

    companion object Inflater {
        fun inflate(parent: ViewGroup): WorkoutIntroViewAllView {
            // The cast fails with ClassCastException unless the layout's root element is this
            // class.
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_view_all) as WorkoutIntroViewAllView
        }
    }
}
