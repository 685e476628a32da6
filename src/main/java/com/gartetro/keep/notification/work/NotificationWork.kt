/*
 * Schedules a recurring training reminder and posts a notification each time it runs. The
 * companion's scheduleReminder enqueues one periodic WorkManager request and records a flag in
 * shared preferences, so repeated calls enqueue nothing. WorkManager then calls doWork, which
 * picks the reminder text and posts it.
 */
package com.gartetro.keep.notification.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.extensions.putPreference
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.notification.utils.NotificationHelper
import java.util.concurrent.TimeUnit

class NotificationWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object Scheduler {

        private val TRAIN_NOTIFICATION_SCHEDULE = "notification_schedule"
        private val TRAIN_REMIND_SCHEDULE_KEY = "reminder_scheduled"

        /**
         * Release builds repeat daily and other builds every 20 minutes, which stays above
         * WorkManager's 15-minute minimum for periodic work.
         */
        private fun getRepeatInterval() = if (AppStateHolder.isRelease) 1L else 20L
        private fun getRepeatUnit() = if (AppStateHolder.isRelease) TimeUnit.DAYS else TimeUnit.MINUTES

        fun scheduleReminder(context: Context) {
            val trainNotificationPrefs =
                    context.getSharedPreferences(TRAIN_NOTIFICATION_SCHEDULE, Context.MODE_PRIVATE)
            val scheduled = trainNotificationPrefs.getBoolean(TRAIN_REMIND_SCHEDULE_KEY, false)
            // The flag is written only after enqueue, and nothing here clears it, so once it is
            // set every later call returns here.
            if (scheduled) return

            WorkManager.getInstance().enqueue(PeriodicWorkRequest.Builder(NotificationWork::class.java, getRepeatInterval(), getRepeatUnit()).build())
            context.putPreference(TRAIN_NOTIFICATION_SCHEDULE, TRAIN_REMIND_SCHEDULE_KEY, true)
        }
    }

    /**
     * Always reports success, so WorkManager keeps the periodic schedule and never retries a run.
     */
    override fun doWork(): ListenableWorker.Result {
        showReminder()
        return ListenableWorker.Result.success()
    }

    private fun showReminder() {
        val remindDesc = NotificationHelper.getRandomTrainRemind(applicationContext)
        NotificationHelper.sendNotification(applicationContext, 1, remindDesc,
                "keepintl://main/plan", null, "training_reminder")
        Analytics.logEvent("local_push_received")
    }
}
