/*
 * Handles three broadcasts: new-user push scheduling from JSON info, rescheduling of train alarms
 * after boot, and taps on notifications built by PushHelper.showNotification. For taps, the stored
 * push type decides the route. Schedule pushes open the plan page directly. Other types go through
 * sign-in, and LoginSchemaListener opens the schema once login reports success.
 */
package com.gartetro.keep.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.framework.services.SimpleAccountListener
import com.gartetro.keep.data.model.config.LocalPushConfigEntity
import com.gartetro.keep.notification.PushHelper
import com.gartetro.keep.notification.utils.LocalPushType
import com.gartetro.keep.notification.utils.NewUserPushSender
import com.gartetro.keep.notification.utils.TrainAlarmManager
import com.gartetro.keep.schema.SchemaRouter2

class LocalAlarmReceiver : BroadcastReceiver() {

    /**
     * Keeps the target URI until the account service calls onLoggedIn.
     */
    class LoginSchemaListener(context: Context, private val uri: String) : SimpleAccountListener(context) {

        override fun onLoggedIn(context: Context, info: Meta) {
            SchemaRouter2.openSchema(context, uri)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any broadcast without an action or without extras is dropped here, including a boot
        // broadcast that carries no extras.
        if (intent.action == null || intent.extras == null)
            return
        when (intent.action) {
            "com.gartetro.keep.utils.newuseralarmreceiver" -> {
                val gson = Gson()
                // The JSON in LOCAL_PUSH_INFO is parsed into a LocalPushInfo before it is handed
                // to the sender.
                val info = gson.fromJson(intent.getStringExtra("LOCAL_PUSH_INFO"), LocalPushConfigEntity.LocalPushInfo::class.java)
                NewUserPushSender.sendNewUserPush(context, info)
            }
            Intent.ACTION_BOOT_COMPLETED -> TrainAlarmManager.rescheduleAlarm(context)
            "NEW_USER_ALARM_ACTION_OPEN" -> {
                // The ordinal written by PushHelper.showNotification; a missing key reads as 0,
                // the first type.
                val type = LocalPushType.values()[intent.extras!!.getInt("ALARM_TYPE")]
                val schema = intent.getStringExtra("SCHEMA")
                if (type == LocalPushType.SCHEDULE_PUSH) {
                    SchemaRouter2.openSchema(context, "keepintl://main/plan")
                } else {
                    openSchemaAfterLogin(context, schema)
                    intent.getStringExtra("taskId")?.let { PushHelper.reportNotificationOpen(it) }
                }

            }
        }
    }

    private fun openSchemaAfterLogin(context: Context, schema: String?) {
        // With a null schema no listener is passed, so sign-in proceeds without opening anything
        // afterwards. If the service cannot be created, nothing happens.
        KRouter.instance.createService(AccountService::class.java)?.signIn(context, schema?.let {
            LoginSchemaListener(context, it)
        })
    }
}
