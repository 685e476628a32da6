/*
 * Fills the title, subtitle and body of a Leanback details description. The data comes from either
 * a DailyWorkout or a plan's detail data. For any other item type, the fields are left unchanged.
 */
package com.gartetro.androidtv.base.presenter

import android.annotation.SuppressLint

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter

import com.gartetro.androidtv.base.R
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.schedule.PlanDetailEntity
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils

class DetailDescPresenter : AbstractDetailsDescriptionPresenter() {

    @SuppressLint("SetTextI18n")
    override fun onBindDescription(viewHolder: AbstractDetailsDescriptionPresenter.ViewHolder, item: Any) {
        if (item is DailyWorkout) {
            viewHolder.title.text = item.name
            val duration = viewHolder.view.context.getString(R.string.intl_n_minutes, item.duration.toString())
            // The subtitle is the difficulty description, then a space, then the duration text
            // built from intl_n_minutes.
            viewHolder.subtitle.text = WorkoutDifficultyUtils.toDifficulty(item.difficulty).getDescription() + " " + duration
            viewHolder.body.text = item.description
        } else if (item is PlanDetailEntity.PlanDetailData) {
            viewHolder.title.text = item.name
            val context = viewHolder.view.context
            val trainingHoursStr = context.getString(R.string.average_training_hours) + "：" + item.avgDuration
            val trainingDaysStr = context.getString(R.string.training_days) + "：" + item.trainingDayCount
            // The training-days and average-hours parts are joined with " | " and passed, together
            // with the week count, into weeks_plan. Any "·" in the formatted result is then
            // replaced with "|", so every separator in the subtitle matches.
            val subtitle = context.getString(R.string.weeks_plan, "$trainingDaysStr | $trainingHoursStr", item.weekCount.toString()).replace("·", "|")
            viewHolder.subtitle.text = subtitle
            viewHolder.body.text = item.desc
        }
    }

}
