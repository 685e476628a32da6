/*
 * Forwards broadcasts with the "com.gartetro.keep.utils.updatereceiver" action to
 * LocalAlarmHandler.handleAlarmIntent. Any other action is only logged under the "Push" tag, so
 * unexpected deliveries show up in the log.
 */
package com.gartetro.keep.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.keep.notification.utils.LocalAlarmHandler

class MyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.gartetro.keep.utils.updatereceiver" -> LocalAlarmHandler.handleAlarmIntent(context, intent)
            else -> KeepLogger.info("Push", "[MyReceiver] Unhandled intent - ${intent.action}")

        }
    }
}
