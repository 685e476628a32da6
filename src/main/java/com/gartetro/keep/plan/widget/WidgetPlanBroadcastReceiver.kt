/*
 * Refreshes every instance of the plan widget whenever a broadcast arrives. It reads the cached
 * schedule detail for the current schedule id asynchronously, builds fresh root and row views with
 * the tap intent, and hands them to PlanWidgetRenderer. The result is then pushed through
 * AppWidgetManager to all widgets of WidgetPlanProvider.
 */
package com.gartetro.keep.plan.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.helper.ScheduleSyncManager

class WidgetPlanBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The key is "schedule_detail_" plus the schedule id, the same key WidgetPlanProvider
        // reads, so both show the same cached entry.
        CacheManager.readAsync("schedule_detail_" + ScheduleSyncManager.getScheduleId(), ScheduleDetailEntity.ScheduleDetailData::class.java, object : CacheManager.Callback<ScheduleDetailEntity.ScheduleDetailData> {
            override fun onSuccess(data: ScheduleDetailEntity.ScheduleDetailData?) {
                // A null load leaves the widget as it was. Only onFailure draws the empty-state
                // tips.
                if (data != null) {
                    updateWidget(context, data)
                }
            }

            override fun onFailure() {
                // A failed read still redraws the widget, showing the empty-state tip and the
                // generic day label.
                updateWidget(context, null)
            }
        })
    }

    private fun updateWidget(context: Context, data: ScheduleDetailEntity.ScheduleDetailData?) {
        val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_plan)
        // The new views replace the old ones whole, so they carry the provider's tap intent too.
        val intent = Intent(AppVariant.currentPackageName + ".MainActivity").setPackage(context.packageName)
        // Request code 0 with an intent equal to the provider's resolves to the same
        // PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.layoutWidgetPlan, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        // Separate row template, which the renderer adds once or copies per workout.
        val workoutItem = RemoteViews(context.packageName, R.layout.app_widget_workout_item)
        PlanWidgetRenderer.render(context, remoteViews, workoutItem, data)

        val appWidgetThisProvider = ComponentName(context.applicationContext, WidgetPlanProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Updating by ComponentName replaces the views of all instances of the provider in one
        // call, with no widget ids needed.
        appWidgetManager.updateAppWidget(appWidgetThisProvider, remoteViews)
    }
}
