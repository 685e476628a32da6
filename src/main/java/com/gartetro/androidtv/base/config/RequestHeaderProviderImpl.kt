/*
 * Builds the header map attached to outgoing requests: user, device, version, screen, locale,
 * timezone and app-type values, plus a bearer token when one is stored. getCommonParams is the
 * entry point. It calls buildHeaders, which creates the DeviceInfo snapshot from context on its
 * first run and reuses it after that. Because of this, context must be assigned before the first
 * getCommonParams call, or the lateinit read throws. The device id, manufacturer and user agent
 * pass through urlEncode, so characters outside the URL-safe set are percent-encoded.
 */
package com.gartetro.androidtv.base.config

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.gartetro.keep.common.env.EnvConfig
import com.gartetro.keep.common.device.DeviceInfoProvider
import com.gartetro.keep.common.utils.AppTypeUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.AppInfoUtils
import com.gartetro.keep.domain.utils.DeviceIdHelper
import com.gartetro.keep.domain.utils.LanguageUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TimeZone

@SuppressLint("StaticFieldLeak")
object RequestHeaderProviderImpl : DeviceInfoProvider {

    /**
     * Held by a process-wide singleton for the life of the app, which is why the StaticFieldLeak
     * lint warning is suppressed on the object.
     */
    lateinit var context: Context
    private var systemInfo: DeviceInfoProvider.DeviceInfo? = null
    private var headerInjectionDisabled = false
    private var cachedDeviceId: String? = null

    private fun buildHeaders(): MutableMap<String, String> {
        // The snapshot is built once and then kept, so version, OS and screen values reflect
        // whatever held on the first call.
        if (systemInfo == null) {
            systemInfo = DeviceInfoProvider.DeviceInfo(context, "androidTv")
        }
        val headers = HashMap<String, String>()
        headers["x-user-id"] = PreferenceHub.userInfoDataProvider.userId
        // The id is lowercased before it is encoded, so the same id always sends the same header
        // whatever its original case.
        headers["x-device-id"] = urlEncode(deviceId.toLowerCase())
        headers["x-is-new-device"] = DeviceIdHelper.isCacheFresh().toString()
        headers["x-version-name"] = systemInfo!!.versionName
        headers["x-version-code"] = systemInfo!!.versionCode.toString()
        headers["x-channel"] = com.gartetro.keep.common.utils.ChannelUtils.getChannel()
        headers["x-manufacturer"] = urlEncode(systemInfo!!.manufacturer)
        headers["x-model"] = AppInfoUtils.encodeModel()
        headers["x-os"] = systemInfo!!.channel
        headers["x-os-version"] = systemInfo!!.osVersion
        headers["x-screen-height"] = systemInfo!!.screenHeight.toString()
        headers["x-screen-width"] = systemInfo!!.screenWidth.toString()
        headers["x-locale"] = buildLocaleValue()
        headers["x-lcid"] = LanguageUtil.localeTag
        headers["User-Agent"] = urlEncode(buildUserAgent())
        // An empty zone id or a plain "GMT" is treated as unknown and replaced with a fixed
        // default zone.
        var timezone = TimeZone.getDefault().id
        if ("GMT" == timezone || TextUtils.isEmpty(timezone)){
            timezone = "Asia/Shanghai"
        }
        headers["x-keep-timezone"] = timezone
        headers["x-app-type"] = AppTypeUtils.getAppType()
        applyExtraHeaders(headers)
        return headers
    }

    private val deviceId: String
        /**
         * Release builds always ask DeviceIdHelper; other builds use cachedDeviceId whenever it is
         * non-empty.
         */
        private get() = if (EnvConfig.IS_RELEASE || TextUtils.isEmpty(cachedDeviceId)) {
            DeviceIdHelper.getDeviceId()
        } else {
            cachedDeviceId!!
        }

    /**
     * The value has the form language-script-country; a locale without a script, or any device
     * below Lollipop, gives for example "en--US". It returns "" when there is no current locale.
     */
    private fun buildLocaleValue(): String {
        var script = ""
        val locale = LanguageUtil.currentLocale
        if (locale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                script = locale.script
            }
            return locale.language + "-" + script + "-" + LanguageUtil.getCountryCode(context)
        }
        return ""
    }

    /**
     * The result has the form "Keep <versionName>/<channel> <osVersion>-<versionCode>
     * <manufacturer> <model>". It reads systemInfo with !!, so it only works after buildHeaders
     * has filled that field. The caller URL-encodes it, which turns the spaces into '+'.
     */
    private fun buildUserAgent(): String {
        return "Keep " +
                systemInfo!!.versionName +
                "/" +
                systemInfo!!.channel +
                " " +
                systemInfo!!.osVersion +
                "-" +
                systemInfo!!.versionCode +
                " " +
                systemInfo!!.manufacturer +
                " " +
                systemInfo!!.model
    }

    override fun getCommonParams(): Map<String, String> {
        val headers = buildHeaders()

        val token = PreferenceHub.userInfoDataProvider.token
        // An empty or null token leaves the Authorization header out entirely rather than sending
        // "Bearer ".
        if (!TextUtils.isEmpty(token)) {
            headers["Authorization"] = "Bearer $token"
        }
        return headers
    }

    /**
     * UTF-8 is always available on the JVM, so the catch branch, which returns "", is not expected
     * in practice.
     */
    private fun urlEncode(value: String?): String {
        try {
            return URLEncoder.encode(value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun applyExtraHeaders(headers: MutableMap<String, String>) {
        if (headerInjectionDisabled) {
            return
        }
    }
}
