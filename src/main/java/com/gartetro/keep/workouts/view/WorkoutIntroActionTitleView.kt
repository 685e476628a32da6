/*
 * Inflates view_workout_intro_action_title, binds its title text view into textActionTitle in
 * onFinishInflate and returns itself from getView.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class WorkoutIntroActionTitleView : FrameLayout, PresenterView {
    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Reading this before onFinishInflate has run throws UninitializedPropertyAccessException.
     */
    lateinit var textActionTitle:TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // findViewById takes its type from the property, so the view with this id must be a
        // TextView.
        this.textActionTitle = findViewById(R.id.text_workout_intro_action_title)
    }

    companion object WorkoutIntroActionTitleFactory {
        fun inflate(parent: ViewGroup): WorkoutIntroActionTitleView {
            // The cast needs the layout's root to be this class, otherwise it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_action_title) as WorkoutIntroActionTitleView
        }
    }
}
