/*
 * Picks the small notification icon and, on the first run, stores a default training alarm through
 * TrainAlarmManager. The first-run check needs both an empty stored state and a missing alarm. The
 * state is set and saved right after the alarm is stored.
 */
package com.gartetro.keep.notification.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R

/**
 * 首次推送
 *
 */
object FirstPushHelper {

    /*
      5.0 及以上使用纯白通知图标，其余按应用版本选择
     */
    val notificationIcon: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            R.drawable.notification_icon_white
        } else if (AppVariant.isWomenApp) {
            // On older systems the women check comes before the yoga check, so a build where both
            // hold gets the women icon; training is the fallback.
            R.drawable.notification_icon_women
        } else if (AppVariant.isYogaApp) {
            R.drawable.notification_icon_yoga
        } else {
            R.drawable.notification_icon_training
        }

    /**
     * 首次进入应用，设置默认闹钟以训练提醒
     */
    fun saveDefaultAlarmIfFirstRun(context: Context) {
        // Both conditions must hold. If the state is empty but an alarm already exists, no default
        // is saved and the state stays empty, so the check repeats on later calls.
        if (TextUtils.isEmpty(PreferenceHub.instance.systemDataProvider.getFirstNotifyState()) && TrainAlarmManager.isAlarmMissing(context)) {
            saveDefaultAlarm(context)
            // Any non-empty value ends the first run. Saving persists it, so this block runs
            // at most once.
            PreferenceHub.instance.systemDataProvider.setFirstNotifyState("not first")
            PreferenceHub.instance.systemDataProvider.save()
        }
    }

    private fun saveDefaultAlarm(context: Context) {
        TrainAlarmManager.saveAlarm(context, TrainAlarmManager.createDefaultAlarm())
    }
}
