/*
 * Builds the headers attached to API requests: user and device ids, app version and channel,
 * manufacturer, model, OS, screen size, locale, timezone and app type. A Bearer Authorization
 * header is added when a token is stored. getCommonParams calls buildHeaders, which creates the
 * cached DeviceInfo from context on first use, so context must be assigned before the first call.
 */
package com.gartetro.keep.headers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.device.DeviceInfoProvider
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ChannelUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.AppInfoUtils
import com.gartetro.keep.domain.utils.DeviceIdHelper
import com.gartetro.keep.domain.utils.LanguageUtil
import com.gartetro.keep.logger.KeepLogger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Suppresses the lint warning about this singleton keeping a Context.
 */
@SuppressLint("StaticFieldLeak")
object CommonHeaders : DeviceInfoProvider {

    /**
     * Only consulted outside release builds, and only when non-empty; see deviceId.
     */
    var deviceIdOverride: String? = null

    private var systemInfo: DeviceInfoProvider.DeviceInfo? = null

    /**
     * Set on the first build so header values reach the debug log just once.
     */
    private var headersLogged: Boolean = false

    /**
     * Joins language, script and country code with hyphens. Before Lollipop, or when the locale
     * has no script, the middle part is empty, so two hyphens appear together. A null system
     * locale gives an empty string.
     */
    private val locale: String
        get() = LanguageUtil.systemLocale?.let {
            val script = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) it.script else ""
            "${it.language}-$script-${LanguageUtil.getCountryCode(context)}"
        } ?: ""

    /**
     * Reads systemInfo without null checks, so it must only be read after buildHeaders has set it.
     */
    private val userAgent: String
        get() = "Keep ${systemInfo!!.versionName}/${systemInfo!!.channel} ${systemInfo!!.osVersion}-${systemInfo!!.versionCode} ${systemInfo!!.manufacturer} ${systemInfo!!.model}"


    private val deviceId: String
        get() = if (AppStateHolder.isRelease || TextUtils.isEmpty(deviceIdOverride)) DeviceIdHelper.getDeviceId() else deviceIdOverride!!

    /**
     * Authorization is added after buildHeaders has already logged, so the token never reaches the
     * log.
     */
    override fun getCommonParams(): Map<String, String> {
        val headers = buildHeaders()
        val token = PreferenceHub.userInfoDataProvider.token
        if (!TextUtils.isEmpty(token)) {
            headers["Authorization"] = "Bearer $token"
        }
        return headers
    }

    private fun buildHeaders(): MutableMap<String, String> {
        if (systemInfo == null) {
            systemInfo = DeviceInfoProvider.DeviceInfo(context, "Android")
        }

        val headers = HashMap<String, String>()
        headers["x-user-id"] = PreferenceHub.userInfoDataProvider.userId
        headers["x-device-id"] = urlEncode(deviceId.lowercase(Locale.getDefault()))
        headers["x-is-new-device"] = DeviceIdHelper.isCacheFresh().toString()
        headers["x-version-name"] = systemInfo!!.versionName
        headers["x-version-code"] = systemInfo!!.versionCode.toString()
        headers["x-channel"] = ChannelUtils.getChannel()
        headers["x-manufacturer"] = urlEncode(systemInfo!!.manufacturer)
        headers["x-model"] = AppInfoUtils.encodeModel()

        headers["x-os"] = systemInfo!!.channel
        headers["x-os-version"] = systemInfo!!.osVersion
        headers["x-screen-height"] = systemInfo!!.screenHeight.toString()
        headers["x-screen-width"] = systemInfo!!.screenWidth.toString()
        headers["x-locale"] = locale
        headers["x-lcid"] = LanguageUtil.localeTag
        headers["User-Agent"] = urlEncode(userAgent)
        var zoneTime = TimeZone.getDefault().id
        // A bare GMT or empty zone id is replaced with Asia/Shanghai.
        if ("GMT" == zoneTime || TextUtils.isEmpty(zoneTime)) {
            zoneTime = "Asia/Shanghai"
        }
        headers["x-keep-timezone"] = zoneTime
        headers["x-app-type"] = AppVariant.currentName

        logHeaders(headers)
        return headers
    }

    /**
     * Encodes as UTF-8 form data, so spaces become plus signs; an encoding failure yields an empty
     * string.
     */
    private fun urlEncode(text: String): String {
        return try {
            URLEncoder.encode(text, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    private fun logHeaders(headers: Map<String, String>) {
        if (headersLogged) {
            return
        }
        headersLogged = true
        for ((key, value) in headers) {
            KeepLogger.debug("COMMON_HEADER", "%s:%s", key, value)
        }
    }

    lateinit var context: Context
}
