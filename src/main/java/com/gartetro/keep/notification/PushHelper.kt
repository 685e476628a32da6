/*
 * Uploads the device's Firebase push token to the backend and builds local notifications whose
 * taps are routed back through LocalAlarmReceiver. updateToken resolves a token, asking Firebase
 * when none is given, and hands it to uploadToken, which stores it in preferences and posts it to
 * the social service. showNotification packs the schema, push type ordinal and task id into a
 * broadcast PendingIntent aimed at LocalAlarmReceiver. storeIntentExtras and dispatchPendingIntent
 * share pendingSchema and pendingTaskId, so the store call must come first; dispatching opens the
 * schema, reports the open and clears both values.
 */
package com.gartetro.keep.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.commonui.utils.ProgressThemeHelper
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.keep.notification.receiver.LocalAlarmReceiver
import com.gartetro.keep.notification.utils.FirstPushHelper
import com.gartetro.keep.notification.utils.LocalPushType
import com.gartetro.keep.schema.SchemaRouter2

object PushHelper {

    /**
     * Written by storeIntentExtras and cleared by dispatchPendingIntent after use, so a stored
     * schema is opened at most once.
     */
    private var pendingSchema: String? = null
    private var pendingTaskId: String? = null

    // Without a token, fetch the current one from Firebase before uploading it.
    fun updateToken(token: String? = null) {
        if (token == null) {
            try {
                FirebaseInstanceId.getInstance()
                        .instanceId
                        .addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                // A failed lookup is only logged, and no upload is attempted.
                                KeepLogger.error("Notification", task.exception, "getInstanceId failed")
                                return@addOnCompleteListener
                            }
                            val tokenResult = task.result
                            // The result or its token may be null, and uploadToken then drops it.
                            val receivedToken = tokenResult?.token
                            uploadToken(receivedToken)
                        }
            } catch (e: IllegalStateException) {
                // The token is still null in this branch, so the call stores and uploads nothing.
                uploadToken(token)
            } catch (e: NullPointerException) {
                uploadToken(token)
            }
        } else {
            uploadToken(token)
        }
    }


    private fun uploadToken(token: String?) {
        // Null or empty tokens are dropped here, which is why the token!! below does not throw.
        if (!TextUtils.isEmpty(token)) {
            KeepLogger.info("Notification", "Update FCM token: $token")
            // The token is saved locally before the request is sent, so the stored value changes
            // even if the upload fails.
            PreferenceHub.instance.userInfoDataProvider.setFcmToken(token)
            PreferenceHub.instance.userInfoDataProvider.save()
            val service = ApiClient.ApiProvider.getSocialService()
            service.updateFcmToken(HashMap<String, String>().apply {
                put("registrationToken", token!!)
            }).enqueue(object : KeepCallback<CommonResponse>() {
                override fun onSuccess(res: CommonResponse?) {

                }
            })

            // Non-release builds also subscribe to the "internal_test" topic on every successful
            // upload.
            if (!AppStateHolder.isRelease) {
                FirebaseMessaging.getInstance().subscribeToTopic("internal_test")
            }
        }
    }

    /**
     * id is both the PendingIntent request code and the notification id, so reusing an id replaces
     * the shown notification and, through FLAG_UPDATE_CURRENT, the extras of its tap intent.
     */
    fun showNotification(context: Context, id: Int, content: String?, schema: String?, title: String?, bitmap: Bitmap?, type: LocalPushType? = LocalPushType.LOCAL_PUSH, channelName: String? = null, taskId: String? = null) {

        val alarmReceiver = Intent(context, LocalAlarmReceiver::class.java).apply {
            // This action must match the tap branch in LocalAlarmReceiver.onReceive.
            action = "NEW_USER_ALARM_ACTION_OPEN"
            val bundle = Bundle().apply {
                putString("SCHEMA", schema
                        ?: "keepintl://main/plan")
                // The receiver indexes LocalPushType.values() with this ordinal; a null type is
                // stored as 0, the first value.
                putInt("ALARM_TYPE", type?.ordinal ?: 0)
                // A blank task id is left out, so a tap on this notification reports no open.
                if (!taskId.isNullOrBlank()) {
                    putString("taskId", taskId)
                }
            }
            this.putExtras(bundle)
        }

        val pendingIntent = PendingIntent.getBroadcast(context, id, alarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationChannelId = context.getString(R.string.default_notification_channel_id)
        // With a bitmap the expanded view shows the picture; without one it shows the full content
        // text.
        val style = when {
            bitmap == null -> NotificationCompat.BigTextStyle().bigText(content)
            else -> NotificationCompat.BigPictureStyle().bigPicture(bitmap)
        }
        val builder = NotificationCompat
                .Builder(context, notificationChannelId)
                .setSmallIcon(FirstPushHelper.notificationIcon)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(content)
                .setColor(ProgressThemeHelper.getProgressColor(context))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory("msg")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(style)
                .setFullScreenIntent(null, true)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. On older versions no channel is created,
        // and the builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Falls back to the reminder setting's label when no channel name is passed.
            val channelNameFinal = channelName
                    ?: context.getString(R.string.intl_setting_reminder)

            // Creating an existing channel id again does not raise its importance. The importance
            // it was first created with is kept.
            val notificationChannel = NotificationChannel(notificationChannelId, channelNameFinal, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = channelNameFinal
            notificationManager.createNotificationChannel(notificationChannel)
        }


        notificationManager.notify(id, builder.build())

    }

    fun storeIntentExtras(intent: Intent?) {
        // These keys are lowercase, unlike the "SCHEMA" extra the receiver reads. A null intent
        // clears both pending values.
        pendingSchema = intent?.getStringExtra("schema")
        pendingTaskId = intent?.getStringExtra("taskId")
    }

    /**
     * Opens the schema first, then reports the open. Each value is cleared after use, so a second
     * call does nothing until new extras are stored.
     */
    fun dispatchPendingIntent(context: Context) {
        if (!TextUtils.isEmpty(pendingSchema)) {
            pendingSchema?.let { SchemaRouter2.openSchema(context, it) }
            pendingSchema = null
        }
        if (!pendingTaskId.isNullOrBlank()) {
            reportNotificationOpen(pendingTaskId!!)
            pendingTaskId = null
        }
    }

    fun createDefaultChannel(context: Context): String {
        var id = ""
        // On versions below API 26 no channel is created, and the empty id set above is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = context.getString(R.string.default_notification_channel_id)
            val channel = NotificationChannel(id, "Keep",
                    NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
        return id
    }

    /**
     * Called both from dispatchPendingIntent and from LocalAlarmReceiver when a notification with
     * a task id is tapped.
     */
    fun reportNotificationOpen(taskId: String) {
        Analytics.logEvent("overseas_notification_open", hashMapOf<String, Any>("task_id" to taskId))

    }
}
