/*
 * Resolves a device identifier once on a background task and caches it in memory for getDeviceId.
 * loadDeviceId first tries the preference copy, then a file in the data directory. It accepts the
 * first copy that CrypLib.isValid passes and writes it into the other store. If neither passes, it
 * pads or cuts the Android ID to 32 characters, encrypts it with CrypLib, saves it to both stores
 * and posts a report task to the main thread. getDeviceId returns an empty string until loading
 * finishes.
 */
package com.gartetro.keep.domain.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.gartetro.keep.common.utils.CrypLib
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.async.RxTasks
import com.gartetro.keep.domain.utils.file.LocalFileConstants
import com.gartetro.keep.domain.utils.file.ZipUtils
import com.gartetro.keep.logger.KeepLogger

object DeviceIdHelper {

    /**
     * Volatile because the background loader writes this value while other threads read it through
     * getDeviceId.
     */
    @Volatile
    private var deviceId: String = ""

    fun init(context: Context) {
        initAsync(context)
    }

    fun isCacheFresh(): Boolean {
        val ts = PreferenceHub.userLocalSettingDataProvider.lastDeviceIdCreatedTime
        val delta = System.currentTimeMillis() - ts
        // True only when a creation time is stored, lies in the past and is under one day old;
        // 86400 * 1000 is the number of milliseconds in a day.
        return ts > 0 && delta > 0 && delta < (86400 * 1000)
    }

    fun getDeviceId() = deviceId

    private fun getStoredDeviceId(): String {
        val userLocalSetting = PreferenceHub.userLocalSettingDataProvider
        return userLocalSetting.hashedDeviceId ?: ""
    }

    private fun getSdcardDeviceId(): String? {
        return ZipUtils.readText(LocalFileConstants.dataDir + "hdi.info")
    }

    private fun initAsync(context: Context) {
        RxTasks.runInBackground(DeviceIdInitCallback<Any>(context))
    }

    internal fun loadDeviceId(context: Context) {

        // try to get from sp
        val storeId = getStoredDeviceId()
        KeepLogger.log("DeviceIdHelper", "sp device id:$storeId")
        // A valid preference ID is copied to the file so that both stores hold the same value.
        if (CrypLib.isValid(context, storeId)) {
            KeepLogger.log("DeviceIdHelper", "sp device pass check")
            deviceId = storeId
            saveDeviceIdFile(deviceId)
            return
        }

        // try to get from sdcard
        val sdcardId = getSdcardDeviceId()
        KeepLogger.log("DeviceIdHelper", "sdcard device id:$sdcardId")
        if (CrypLib.isValid(context, sdcardId)) {
            KeepLogger.log("DeviceIdHelper", "sdcard device pass check")
            deviceId = sdcardId!!
            // Rewriting the preference copy also resets lastDeviceIdCreatedTime to now.
            saveDeviceIdPref(deviceId)
            return
        }

        // generate again
        deviceId = createDeviceId(context)
        KeepLogger.log("DeviceIdHelper", "create new device id$deviceId")
        saveDeviceIdFile(deviceId)
        saveDeviceIdPref(deviceId)
        // The report is posted only for newly created IDs and runs on the main thread after this
        // background work.
        Handler(Looper.getMainLooper()).post(DeviceIdReportTask(context))
    }

    private fun createDeviceId(context: Context): String {
        return CrypLib.encryptDeviceId(context, padAndroidId(context))

    }

    private fun padAndroidId(context: Context): String {
        var androidId = readAndroidId(context)
        // Example: a 16-character ID gets sixteen '1' characters appended, and a 40-character ID
        // is cut to its first 32.
        if (androidId.length < 32) {
            val sb = StringBuilder(androidId)
            for (i in androidId.length..31) {
                sb.append('1')
            }
            androidId = sb.toString()
        } else if (androidId.length != 32) {
            androidId = androidId.substring(0, 32)
        }
        return androidId
    }

    internal fun readAndroidId(context: Context): String {
        return android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
    }

    private fun saveDeviceIdPref(deviceId: String) {
        val userLocalSetting = PreferenceHub.userLocalSettingDataProvider
        userLocalSetting.lastDeviceIdCreatedTime = System.currentTimeMillis()
        userLocalSetting.hashedDeviceId = deviceId
        userLocalSetting.save()
    }

    private fun saveDeviceIdFile(deviceId: String) {
        ZipUtils.writeText(LocalFileConstants.dataDir + "hdi.info", deviceId)
    }
}
