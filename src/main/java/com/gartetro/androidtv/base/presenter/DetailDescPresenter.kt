package com.gartetro.androidtv.base.presenter

import android.annotation.SuppressLint

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter

import com.gartetro.androidtv.base.R
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.schedule.PlanDetailEntity
import com.gartetro.keep.domain.workout.DifficultyHelper

class DetailDescPresenter : AbstractDetailsDescriptionPresenter() {

    @SuppressLint("SetTextI18n")
    override fun onBindDescription(viewHolder: AbstractDetailsDescriptionPresenter.ViewHolder, item: Any) {
        if (item is DailyWorkout) {
            viewHolder.title.text = item.name
            val duration = viewHolder.view.context.getString(R.string.intl_n_minutes, item.duration.toString())
            viewHolder.subtitle.text = DifficultyHelper.getDifficultyText(item.difficulty) + " " + duration
            viewHolder.body.text = item.description
        } else if (item is PlanDetailEntity.PlanDetailData) {
            viewHolder.title.text = item.name
            val context = viewHolder.view.context
            val trainingHoursStr = context.getString(R.string.average_training_hours) + "：" + item.averageHours
            val trainingDaysStr = context.getString(R.string.training_days) + "：" + item.trainingDays
            // weeks_plan receives the days and hours joined by " | " plus the week count; any '·'
            // in the result becomes '|' so all separators match.
            val subtitle = context.getString(R.string.weeks_plan, "$trainingDaysStr | $trainingHoursStr", item.weeks.toString()).replace("·", "|")
            viewHolder.subtitle.text = subtitle
            viewHolder.body.text = item.description
        }
    }

}
