/*
 * Binds one exercise group of a training log: a title built from the group's name, equipment and
 * reps, and its actual duration formatted as a clock. model.groupLogData must be non-null for both
 * lines.
 */
package com.gartetro.keep.workouts.intro

import android.view.View
import android.widget.TextView
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.data.model.logdata.GroupLogData
import com.gartetro.keep.domain.workout.WorkoutModeHelper
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.TrainingGroupItemModel
import com.gartetro.keep.workouts.view.TrainingLogGroupItemView

/**
 * 训练日志页 单个组相关信息的item
 */

class TrainingLogGroupPresenter (view : TrainingLogGroupItemView) :BasePresenter<TrainingLogGroupItemView, TrainingGroupItemModel>(view)  {

    override fun bind(model: TrainingGroupItemModel) {

        view.findViewById<TextView>(R.id.text_item_log_action_name).text = getGroupLogDataTitle(model.groupLogData!!)
        view.findViewById<TextView>(R.id.text_item_log_action_time).text = DateUtils2.formatClock(model.groupLogData!!.actualSec.toLong(),true)
        // INVISIBLE rather than GONE hides the time for exercise courses while keeping its space
        // in the layout.
        view.findViewById<TextView>(R.id.text_item_log_action_time).visibility = if (model.isExerciseCourse) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Appends each equipment name after a space, then " <reps>x" unless the type is a countdown
     * mode; a null type is checked as an empty string. For example, name "Squat", equipment
     * ["Dumbbell"], actualRep 12 and a non-countdown type give "Squat Dumbbell 12x".
     */
    private fun getGroupLogDataTitle(entity: GroupLogData): String {
        var title = entity.name
        val equipmentNames = entity.equipments
        if (equipmentNames != null) {
            for (equipment in equipmentNames) {
                title += " $equipment"
            }
        }
        if (!WorkoutModeHelper.isCountdownMode(entity.type ?: "")) {
            title += " " + entity.actualRep + "x"
        }
        return title ?: ""
    }
}
