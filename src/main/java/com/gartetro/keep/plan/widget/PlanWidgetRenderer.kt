/*
 * Builds the plan widget's RemoteViews from schedule detail data. render clears the row container,
 * then walks the weeks in order to find the day marked today. It sets the day label and coach tip,
 * then adds one row per workout, or a single rest or leave row. With null data or no day marked
 * today, the empty-state tip and the generic training label stay. The caller supplies the root
 * views and a row template, and both are changed here.
 */
package com.gartetro.keep.plan.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.featurebase.R

/**
 * Desc: 渲染 训练计划widget
 */
object PlanWidgetRenderer {

    fun render(context: Context, views: RemoteViews, workoutItemRemoteView: RemoteViews, data: ScheduleDetailEntity.ScheduleDetailData?) {
        views.removeAllViews(R.id.layoutWidgetPlanWrapper)
        // Defaults, replaced below only when a day is found.
        var coachTipResult: String = context.getString(R.string.widget_plan_empty_tips)
        var dayResult: String? = context.getString(R.string.training)

        // For non-null data findToday always returns a pair, even when no day is today. The label
        // is then formatted with the total day count, e.g. two 7-day weeks with no today give 14.
        val dayTodayPair = if (data != null) findToday(data.weekInfos) else null
        if (dayTodayPair != null) {
            dayResult = context.getString(R.string.widget_plan_day, dayTodayPair.first)
        }
        val today = dayTodayPair?.second
        if (today != null) {
            // Only a found today makes the wrapper visible. Otherwise its visibility is not
            // touched here.
            views.setViewVisibility(R.id.layoutWidgetPlanWrapper, View.VISIBLE)
            // An empty or null coachTip falls back to coachGuide.
            coachTipResult = if (today.coachTip.isNullOrEmpty()) today.coachGuide else today.coachTip
            renderDay(workoutItemRemoteView, views, today)
        }
        views.setTextViewText(R.id.textWidgetPlanCoachTip, coachTipResult)
        views.setTextViewText(R.id.textWidgetPlanDay, dayResult)
    }

    /**
     * The count is a 1-based position across all weeks, e.g. the third day of the second 7-day
     * week gives 10.
     */
    private fun findToday(weeks: List<ScheduleDetailEntity.ScheduleWeekData>): Pair<Int, ScheduleDayData?> {
        var day = 0
        var today: ScheduleDayData? = null
        label@ for (week in weeks) {
            for (dayInfo in week.dayInfos) {
                day++
                if (dayInfo.isToday) {
                    today = dayInfo
                    // The labelled break leaves both loops, so the count stops at today.
                    break@label
                }
            }
        }
        return Pair(day, today)
    }

    private fun renderDay(workoutItem: RemoteViews, remoteViews: RemoteViews, day: ScheduleDayData) {
        // Leave wins for the label, and off days and days without workouts both show the sleep-day
        // text.
        if (day.dayLeave() || day.dayOff() || day.workouts.isEmpty()) {
            workoutItem.setImageViewResource(R.id.imgWidgetWorkoutItemStatus, R.drawable.ic_schedule_status_rest)
            val text = if (day.dayLeave()) {
                ResourceHelper.getString(R.string.leave_day)
            } else {
                ResourceHelper.getString(R.string.sleep_day)
            }
            workoutItem.setTextViewText(R.id.textWidgetWorkoutItemName, text)
            // A single row is added here, so the template goes in directly.
            remoteViews.addView(R.id.layoutWidgetPlanWrapper, workoutItem)
            return
        }
        renderWorkouts(remoteViews, workoutItem, day)
    }

    private fun renderWorkouts(remoteViews: RemoteViews, workoutItem: RemoteViews, day: ScheduleDayData) {
        if (CollectionUtils.isEmpty(day.workouts)) {
            return
        }
        for (workout in day.workouts) {
            // Each row gets the completed or normal status icon from its own workout.
            val imageResource = if (workout.isCompleted) {
                R.drawable.ic_schedule_status_completed
            } else {
                R.drawable.ic_schedule_status_normal
            }
            workoutItem.setImageViewResource(R.id.imgWidgetWorkoutItemStatus, imageResource)
            workoutItem.setTextViewText(R.id.textWidgetWorkoutItemName, workout.name)
            // A copy per row: the added views are applied later, so rows sharing one would all show the last workout.
            remoteViews.addView(R.id.layoutWidgetPlanWrapper, workoutItem.clone())
        }
    }

}
