/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that; both calls take any Context and keep no state.
 */
package com.gartetro.keep.notification.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    /**
     * NotificationManagerCompat reads the user's app-level switch, so the same call serves old and
     * new API levels.
     */
    fun isNotificationEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Opens the system notification settings of this app; before Android O, its app details page.
     */
    fun openNotificationSettings(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application context,
        // start the settings screen.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
