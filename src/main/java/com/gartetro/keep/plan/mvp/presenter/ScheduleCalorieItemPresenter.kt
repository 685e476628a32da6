/*
 * Binds the calorie row. It shows a line of calories taken against the recommended amount and a
 * status icon chosen by whether any calories were logged and by the app variant. A click opens the
 * calorie tab.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.CalorieModel
import com.gartetro.keep.plan.mvp.view.ScheduleCalorieItemView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * Schedule Calorie Item
 */
class ScheduleCalorieItemPresenter (view: ScheduleCalorieItemView) :
         BasePresenter<ScheduleCalorieItemView, CalorieModel>(view){
    @SuppressLint("SetTextI18n")
    override fun bind(model: CalorieModel) {
        val calorieData = model.calorieData

        // For example, 300 taken of 1800 recommended reads "300 / 1800 " followed by the kcal
        // string.
        view.findViewById<TextView>(R.id.textDesc).text = "${calorieData.userCalorieIn} / ${calorieData.recommendCalorieIn} " +
                "${view.context.getText(R.string.kcal)}"

        // A value of 0 or less shows the normal icon. A positive value picks the current variant's
        // done icon.
        val statusResId = when {
            calorieData.userCalorieIn <= 0 -> R.drawable.ic_schedule_status_normal

            else -> when (AppVariant.current) {
                App.training -> R.drawable.ic_extra_boost_done_trainer
                App.yoga -> R.drawable.ic_extra_boost_done
                App.women -> R.drawable.ic_extra_boost_done_women
            }
        }

        view.findViewById<ImageView>(R.id.imgStatus).setImageResource(statusResId)

        view.setOnClickListener {
            SchemaRouter2.openSchema(view.context, "keepintl://calorie/tab")
        }
    }
}
