/*
 * Sends a high-priority analytics event that carries the unpadded Android ID under the advertiseId
 * key.
 */
package com.gartetro.keep.domain.utils

import android.content.Context
import com.gartetro.keep.intl.analytics.Analytics

class DeviceIdReportTask(private val context: Context) : Runnable {
    override fun run() {
        val data = HashMap<String, Any>()
        data["advertiseId"] = DeviceIdHelper.readAndroidId(context)
        Analytics.logHighPriorityEvent("new_device_activate", data)
    }
}
