/*
 * Supplies a device id and an advertising id for analytics and caches each in a field after the
 * first success. The device id comes from ANDROID_ID or, failing that, a random UUID. The
 * advertising id is fetched on a background thread from Google Play services. When none has
 * arrived yet, getAdvertisingId waits up to 1.5 s for a fetch. Missing values fall back to
 * "bnc_no_value".
 */
package com.gartetro.keep.intl.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DeviceIdProvider(context: Context) {
    private val context: Context? = context.applicationContext
    private var _deviceId: String? = null
    private var _advertisingId: String? = null

    @SuppressLint("HardwareIds")
    private fun resolveDeviceId(hardwareIdNotAvailable: Boolean): String {
        val context = context ?: return "bnc_no_value"
        var uniqueId: String? = null
        if (!hardwareIdNotAvailable) {
            uniqueId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        if (uniqueId == null) uniqueId = UUID.randomUUID().toString()
        return uniqueId
    }

    fun getDeviceId(): String {
        // Cached after the first call, so a UUID fallback stays the same for this instance.
        if (_deviceId.isNullOrEmpty()) _deviceId = resolveDeviceId(false)
        return _deviceId ?: "bnc_no_value"
    }

    // Fetches the advertising id and waits for it at most 1.5 s
    private fun awaitAdvertisingId(): String? {
        val timeoutMs = 1500L
        val latch = CountDownLatch(1)
        // The latch counts down only on success, so a failed fetch makes the wait run the full 1.5
        // s.
        fetchAdvertisingIdAsync(latch)
        try {
            latch.await(timeoutMs, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return _advertisingId
    }

    fun fetchAdvertisingIdAsync(latch: CountDownLatch? = null) {
        Thread {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                _advertisingId = info.id
                latch?.countDown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    fun getAdvertisingId(): String {
        // Each call made while no id is cached starts another fetch thread and blocks the caller.
        if (_advertisingId.isNullOrEmpty()) {
            awaitAdvertisingId()
        }
        return _advertisingId ?: "bnc_no_value"
    }
}
