/*
 * Reads the alarm bundle from an intent and drops alarms that are no longer stored. It also
 * suppresses the default alarm while a configured local push falls at the current time. Otherwise
 * it shows the reminder through NotificationHelper, and on Samsung devices it then reschedules the
 * alarm.
 */
package com.gartetro.keep.notification.utils

import android.content.Context
import android.content.Intent
import com.gartetro.keep.data.model.config.AlarmEntity
import com.gartetro.keep.data.preference.PreferenceHub

/**
 * 本地闹钟消息通知的处理器
 *
 */
object LocalAlarmHandler {

    /**
     * 闹钟消息处理入口
     *
     * @param context 上下文
     * @param intent 带有闹钟bundle的intent
     */
    fun handleAlarmIntent(context: Context, intent: Intent) {
        val bundle = intent.getBundleExtra("bundle")
        if (bundle != null) {
            val isDefaultAlarm = bundle.getBoolean("IS_DEFAULT_ALARM")
            val alarmEntity = bundle.getSerializable("alarm") as AlarmEntity
            // An alarm that TrainAlarmManager no longer holds as stored shows nothing and is not
            // rescheduled.
            if (!TrainAlarmManager.isStoredAlarm(context, alarmEntity)) {
                return
            }

            // 有本地推送的情况下，不显示默认闹钟通知
            if (hasPushTimeNow() && isDefaultAlarm) {
                return
            }
            NotificationHelper.showAlarmNotification(context, alarmEntity)
            // This is reached only after the show call; the early returns above skip rescheduling
            // as well.
            if (TrainAlarmManager.isSamsungDevice()) {
                TrainAlarmManager.rescheduleAlarm(context)
            }
        }

    }

    /**
     * 当前时间是否需要发推送
     *
     * @return true - 需要， false - 不需要
     */
    private fun hasPushTimeNow(): Boolean {
        val localPushConfigEntity = PreferenceHub.instance.localPushConfigProvider.localPushConfigEntity
        return localPushConfigEntity != null && PushTimeChecker(localPushConfigEntity).isNowInPushTime
    }
}
