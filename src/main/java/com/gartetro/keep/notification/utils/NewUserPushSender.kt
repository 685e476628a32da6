/*
 * Shows the new-user local push only when its push time matches one of the locally configured
 * pushes. It uses the fixed notification id 100003 and the NEW_USER_PUSH type.
 */
package com.gartetro.keep.notification.utils

import android.content.Context
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.data.model.config.LocalPushConfigEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.notification.PushHelper

/**
 * 新用户推送发送
 *
 */
object NewUserPushSender {

    /**
     * 发送新用户本地推送
     *
     * @param context 上下文
     * @param pushInfo 新用户的推送信息
     */
    fun sendNewUserPush(context: Context, pushInfo: LocalPushConfigEntity.LocalPushInfo?) {
        // A null pushInfo, or a push time that matches no configured push, sends nothing.
        if (pushInfo != null && isConfiguredPush(pushInfo)) {
            PushHelper.showNotification(context,100003, pushInfo.name, pushInfo.schema, null, null, LocalPushType.NEW_USER_PUSH)
        }
    }

    /**
     * 是否是配置的推送信息
     *
     * @param pushInfo 新用户推送信息
     * @return 如果配置了就为true, 否则为false
     */
    private fun isConfiguredPush(pushInfo: LocalPushConfigEntity.LocalPushInfo): Boolean {
        val preferences = PreferenceHub.instance
        val localPushConfigEntity = preferences.localPushConfigProvider.localPushConfigEntity
        // A missing config or an empty push list counts as not configured, so the push is not
        // shown.
        if (localPushConfigEntity == null || CollectionUtils.isEmpty(localPushConfigEntity.localPushes)) {
            return false
        }
        for (info in localPushConfigEntity.localPushes) {
            // Only pushTime is compared; the configured entry's name and schema are ignored, and
            // the first match by time is enough.
            if (info.pushTime == pushInfo.pushTime) {
                return true
            }
        }
        return false
    }
}
