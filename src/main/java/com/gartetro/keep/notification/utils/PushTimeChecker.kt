/*
 * Checks whether the current moment matches any configured local push time. Each pushTime is
 * parsed to a Calendar; entries that fail to parse are skipped, and the first match returns true.
 */
package com.gartetro.keep.notification.utils

import com.gartetro.keep.common.utils.CalendarUtils
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.data.model.config.LocalPushConfigEntity
import java.util.Calendar

/**
 * 时间工具
 *
 */
class PushTimeChecker(private val config: LocalPushConfigEntity) {

    /**
     * 当前时间是否是推送时间
     */
    val isNowInPushTime: Boolean
        get() {
            // The time is read once per property access, so every push is compared against the
            // same instant; an empty push list gives false.
            val now = Calendar.getInstance()
            if (!CollectionUtils.isEmpty(config.localPushes)) {
                for (pushInfo in config.localPushes) {
                    val dateTime = DateUtils2.parseCalendar(pushInfo.pushTime)
                    if (dateTime != null && CalendarUtils.isSameTime(dateTime, now)) {
                        return true
                    }
                }
            }
            return false
        }
}
