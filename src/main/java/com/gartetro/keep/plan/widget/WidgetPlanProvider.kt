package com.gartetro.keep.plan.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.helper.ScheduleSyncManager

/**
 * Desc: 训练计划的widget
 */
class WidgetPlanProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // This uses the same cache key as WidgetPlanBroadcastReceiver, so both paths draw the same
        // data.
        CacheManager.readAsync("schedule_detail_" + ScheduleSyncManager.getScheduleId(), ScheduleDetailEntity.ScheduleDetailData::class.java, object : CacheManager.Callback<ScheduleDetailEntity.ScheduleDetailData> {
            override fun onSuccess(data: ScheduleDetailEntity.ScheduleDetailData?) {
                // Null data skips the update, while onFailure still renders the empty state.
                if (data != null) {
                    updateWidgets(context, data, appWidgetManager, appWidgetIds)
                }
            }

            override fun onFailure() {
                updateWidgets(context, null, appWidgetManager, appWidgetIds)
            }
        })

    }

    /**
     * Each widget id gets fresh RemoteViews, because render clears and re-adds rows in the tree it
     * is given.
     */
    fun updateWidgets(context: Context, data: ScheduleDetailEntity.ScheduleDetailData?, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            val intent = Intent()
            // The action is built from the running variant's package name and the intent is limited
            // to this package, so a tap opens that variant's main screen. The request code is 0 and
            // the intents are equal, so all ids share one PendingIntent.
            intent.action = AppVariant.currentPackageName + ".MainActivity"
            intent.setPackage(context.packageName)
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val planRemoteView = RemoteViews(context.packageName, R.layout.app_widget_plan)
            planRemoteView.setOnClickPendingIntent(R.id.layoutWidgetPlan, pendingIntent)

            val workoutItemRemoteView = RemoteViews(context.packageName, R.layout.app_widget_workout_item)
            PlanWidgetRenderer.render(context, planRemoteView, workoutItemRemoteView, data)

            appWidgetManager.updateAppWidget(widgetId, planRemoteView)

        }
    }

}
