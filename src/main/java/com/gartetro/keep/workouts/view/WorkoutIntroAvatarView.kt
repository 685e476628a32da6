/*
 * Custom RelativeLayout that, once its XML layout finishes inflating, looks up three text views
 * and three containers by id and exposes them as public fields for a presenter to fill in.
 * Instances come from the companion inflate function, which inflates a layout resource into the
 * given parent and casts the result, so the layout's root must be this class. The fields are
 * assigned only in onFinishInflate, so reading any of them before inflation completes throws
 * UninitializedPropertyAccessException.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class WorkoutIntroAvatarView : RelativeLayout, PresenterView {

    lateinit var textCompletedCount: TextView
    lateinit var textCompletedUnit: TextView
    lateinit var textCompletedInfo: TextView
    lateinit var layoutPioneerView: FrameLayout
    lateinit var layoutIntroAvatar: RelativeLayout
    lateinit var layoutIntroCompleted: RelativeLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs after the children declared in XML are attached, which is the earliest point where
     * findViewById can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    override fun getView(): View {
        return this
    }

    private fun initViews() {
        textCompletedCount = findViewById(R.id.text_workout_intro_completed_count)
        textCompletedUnit = findViewById(R.id.text_workout_intro_completed_unit)
        textCompletedInfo = findViewById(R.id.text_workout_intro_completed_info)
        layoutPioneerView = findViewById(R.id.layout_pioneer_view_workout_intro)
        layoutIntroAvatar = findViewById(R.id.layout_workout_intro_avatar)
        layoutIntroCompleted = findViewById(R.id.layout_workout_intro_completed)
    }

    companion object Inflater {
        fun inflate(parent: ViewGroup): WorkoutIntroAvatarView {
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_avatar) as WorkoutIntroAvatarView
        }
    }
}
