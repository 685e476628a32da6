/*
 * Decides where the splash goes once the sign-in state is known, and finishes the activity in
 * every case. Logout opens the home schema directly. Login first logs whether notifications are
 * enabled.
 */
package com.gartetro.keep.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.gartetro.framework.services.AccountListener
import com.gartetro.framework.services.Meta
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.notification.utils.NotificationUtils
import com.gartetro.keep.notification.work.NotificationWork
import com.gartetro.keep.setting.activity.NotificationGuideActivity
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.ActivityLauncher

class SplashAccountListener(
        private val activity: Activity) : AccountListener {

    override fun onLogout(info: Meta) {
        openHome(activity)
        activity.finish()
    }

    override fun onLogin(info: Meta) {
        val notificationOpen = NotificationUtils.isNotificationEnabled(activity)
        Analytics.logEvent("permission_notification_check",
                mapOf("permission_granted" to notificationOpen))
        // A type 2 login with notifications off goes to the notification guide instead of home.
        // Any other combination opens home and schedules the reminder only when notifications are
        // on.
        if (info.type == 2 && !notificationOpen) {
            ActivityLauncher.startActivity(activity, NotificationGuideActivity::class.java, Bundle())
        } else {
            if (notificationOpen) {
                NotificationWork.scheduleReminder(activity)
            }
            openHome(activity)
        }
        activity.finish()
    }

    private fun openHome(context: Context) {
        // The redirect schema is required here, and !! throws if the config does not hold one.
        SchemaRouter2.openSchema(context, PreferenceHub.instance.commonConfigProvider.registerRedirectSchema!!)
    }
}
