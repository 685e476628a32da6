/*
 * Binds an ExtraModel to its row: the title from the model's string resource, the workout name,
 * the icon that PlanFragment chose, and a tap that routes through SchemaRouter2.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.ExtraModel
import com.gartetro.keep.plan.mvp.view.ScheduleDayWorkoutExtraItemView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * An extra workout of a schedule day under the model's title, with its status icon; a tap opens it.
 */
class ScheduleDayExtraPresenter(view: ScheduleDayWorkoutExtraItemView) : BasePresenter<ScheduleDayWorkoutExtraItemView, ExtraModel>(view) {
    override fun bind(model: ExtraModel) {
        // A model without workout data leaves the row's earlier content and click handler as they
        // were.
        val workout = model.workoutsData ?: return
        view.findViewById<TextView>(R.id.textExtraTitle).setText(model.titleRes)
        view.findViewById<TextView>(R.id.textWorkoutName).text = workout.name
        view.findViewById<ImageView>(R.id.imgWorkoutStatus).setImageResource(model.iconRes)
        view.setOnClickListener {
            SchemaRouter2.openSchema(view.context, workout.schema ?: "keepintl://workouts/${workout.id}")
        }
    }
}
