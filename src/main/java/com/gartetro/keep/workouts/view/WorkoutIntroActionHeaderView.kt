/*
 * Inflates view_workout_intro_action_header and, once inflation finishes, binds its count text
 * view into textActionCount for callers to read, while getView returns the view itself.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class WorkoutIntroActionHeaderView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Stays null until onFinishInflate runs, and also when the layout has no view with that id;
     * only bindViews assigns it.
     */
    var textActionCount: TextView? = null
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    private fun bindViews() {
        textActionCount = findViewById(R.id.text_workout_intro_count_action)
    }

    override fun getView(): View {
        return this
    }

    companion object WorkoutIntroActionHeaderFactory {
        fun inflate(parent: ViewGroup): WorkoutIntroActionHeaderView {
            // The cast needs the layout's root to be this class, otherwise it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_action_header) as WorkoutIntroActionHeaderView
        }
    }

}
