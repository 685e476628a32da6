/*
 * Handles incoming push messages by reading the notification title and body and the schema,
 * taskId, picture and pushType data fields. It logs them, keeps a debug copy outside release
 * builds, and hands them to a notification helper. A refreshed token is sent on only when a user
 * id is stored.
 */
package com.gartetro.keep.notification.service

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.keep.notification.PushHelper
import com.gartetro.keep.notification.utils.NotificationHelper

class FcmService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        message?.let {
            // The id is in the range 0 to 999, taken from the milliseconds, so 1700000000123 gives
            // 123. Messages whose arrival times differ by a multiple of 1000 ms get the same id.
            val id = (System.currentTimeMillis() % 1000).toInt()
            val title = message.notification?.title
            val content = message.notification?.body
            val schema = message.data["schema"]
            val taskId = message.data["taskId"]
            val picture = message.data["picture"]
            val pushType = message.data["pushType"]
            val log =
                "id: $id \ntitle：$title \ncontent：$content \nschema：$schema \npicture：$picture \npushType：$pushType"
            // Only non-release builds store the last message text, and save follows set so the
            // value is written out.
            if (!AppStateHolder.isRelease) {
                PreferenceHub.localPushConfigProvider.setDebugFcmData(log)
                PreferenceHub.localPushConfigProvider.save()
            }
            KeepLogger.info("FcmService", log)
            // The match is exact and case-sensitive; any other pushType, including null, takes the
            // optional-image path.
            if (pushType == "Trophies") NotificationHelper.sendNotificationWithImage(applicationContext, picture, id, content, schema, title, taskId)
            else NotificationHelper.sendNotificationWithOptionalImage(applicationContext, picture, id, content, schema, title, taskId)
        }
    }

    override fun onNewToken(token: String) {
        // TextUtils.isEmpty is true for both null and empty, so without a user id the new token is
        // not sent.
        if (!TextUtils.isEmpty(PreferenceHub.userInfoDataProvider.getUserId()))
            PushHelper.updateToken(token)
    }
}
