/*
 * Binds schedule detail data to the plan header. The progress bar gets its range from the workout
 * counts and a progress drawable chosen by the running app variant, and the text view gets the
 * state description. Views are looked up on each call, so the inflated layout must contain these
 * ids.
 */
package com.gartetro.keep.plan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.featurebase.R

class ScheduleHeaderView : ConstraintLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    fun bindData(data: ScheduleDetailEntity.ScheduleDetailData) {
        findViewById<ProgressBar>(R.id.progressBarSchedule).apply {
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // With an old max of 5, setting progress 8 first would store 5.
            max = data.workoutCount
            progress = data.completedWorkoutCount
            // This when covers each App variant, so a new variant needs its own drawable branch
            // here.
            progressDrawable = when (AppVariant.current) {
                App.training -> ContextCompat.getDrawable(context, R.drawable.plan_progress_in_schedule)
                App.yoga -> ContextCompat.getDrawable(context, R.drawable.yoga_plan_progress_in_schedule)
                App.women -> ContextCompat.getDrawable(context, R.drawable.progress_style_women_pink)
            }
        }
        findViewById<TextView>(R.id.textCurrentProgressInfo).text = data.stateDesc
    }

    companion object {

    }
}
