/*
 * Binds a WorkoutModel to its row: it loads the cover, writes the name and a line of minutes and
 * calories, shows the icon from PlanFragment.statusIcon, and routes a tap through SchemaRouter2.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.WorkoutModel
import com.gartetro.keep.plan.mvp.view.ScheduleDayWorkoutItemView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * One workout of a schedule day: cover, name, minutes and calories, its status icon; a tap opens
 * the workout (its own schema, else its intro page).
 */
class ScheduleDayWorkoutPresenter(view: ScheduleDayWorkoutItemView) : BasePresenter<ScheduleDayWorkoutItemView, WorkoutModel>(view) {
    override fun bind(model: WorkoutModel) {
        // A model without workout data leaves the row's earlier content and click handler as they
        // were.
        val workout = model.workoutsData ?: return
        view.findViewById<KeepImageView>(R.id.imgWorkoutCover).loadUrl(workout.picture)
        view.findViewById<TextView>(R.id.textWorkoutName).text = workout.name
        // For example, a duration of 20 and a calorie value of 150 give the minutes text for "20",
        // then " · 150 " and the kcal label.
        view.findViewById<TextView>(R.id.textWorkoutInfo).text = view.context.getString(R.string.intl_n_minutes, workout.duration.toString()) +
                " · ${workout.calorie} ${view.context.getString(R.string.kcal)}"
        view.findViewById<ImageView>(R.id.imgWorkoutStatus).setImageResource(model.iconRes)
        view.setOnClickListener {
            SchemaRouter2.openSchema(view.context, workout.schema ?: "keepintl://workouts/${workout.id}")
        }
    }
}
