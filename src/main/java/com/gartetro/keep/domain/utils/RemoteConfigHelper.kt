/*
 * Loads Firebase Remote Config values into CommonConfigPreference. fetchRemoteConfig sets the
 * config settings and in-code defaults, then applies whatever values are already present. It then
 * starts a fetch whose success listener applies the values again. applyConfig activates the
 * fetched set, splits the comma-separated lists, copies non-empty strings and the boolean flag,
 * and saves the store. If any of this throws, the exception is printed and the save is skipped.
 */
package com.gartetro.keep.domain.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.gartetro.keep.data.preference.store.CommonConfigPreference

object RemoteConfigHelper {

    /**
     * Only main_redirect and plan_guiding_distinct have defaults; other keys read as empty strings
     * until a fetch supplies them.
     */
    private val defaults = HashMap<String, Any>()

    init {
        defaults["main_redirect"] = "keepintl://main/plan"
        defaults["plan_guiding_distinct"] = true
    }

    fun fetchRemoteConfig(configProvider: CommonConfigPreference) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Set default Remote Config parameter values. An app uses the in-app default values, and
        // when you need to adjust those defaults, you set an updated value for only the values you
        // want to change in the Firebase console.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        remoteConfig.setConfigSettings(configSettings)
        remoteConfig.setDefaults(defaults)
        // Applying before the fetch makes the defaults, or values fetched earlier, available
        // without waiting for the network.
        applyConfig(remoteConfig, configProvider)

        val info = remoteConfig.info

        // Developer mode is turned off just above, so this yields 3600 seconds, and fetches within
        // an hour are served from the cache.
        val cacheExpiration = if (info.configSettings.isDeveloperModeEnabled) 0L else 3600L // 1 hour.
        try {
            remoteConfig.fetch(cacheExpiration)
                    .addOnSuccessListener(RemoteConfigFetchListener<Any>(remoteConfig, configProvider))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun applyConfig(config: FirebaseRemoteConfig, configProvider: CommonConfigPreference) {
        try {
            // Makes the last fetched values active before any of them are read.
            config.activateFetched()
            val hosts = config.getString("cdn_list")
            val hostList = StringUtil.split(hosts, ",")
            // A null from StringUtil.split leaves the stored list unchanged, and the same holds
            // for the two lists below.
            hostList?.let { configProvider.setVideoHosts(hostList) }
            val adsWhiteListStr = config.getString("ads_whitelist")
            val adsWhiteList = StringUtil.split(adsWhiteListStr, ",")
            adsWhiteList?.let { configProvider.setAdsWhiteList(adsWhiteList) }
            val phoneWhiteListStr = config.getString("phone_whitelist")
            val phoneWhiteList = StringUtil.split(phoneWhiteListStr, ",")
            phoneWhiteList?.let { configProvider.setPhoneWhiteList(phoneWhiteList) }
            val playerConfig = config.getString("android_player_config")
            // Empty strings are skipped, so a key with no value keeps what the store already
            // holds.
            StringUtil.ifNotEmpty(playerConfig) { configProvider.setAndroidPlayerConfig(it) }
            val mainRedirect = config.getString("main_redirect")
            StringUtil.ifNotEmpty(mainRedirect) { configProvider.setRegisterRedirectSchema(it) }
            val shareConfig = config.getString("android_share_config")
            StringUtil.ifNotEmpty(shareConfig) { configProvider.setShareConfig(it) }
            // Written every time; when the key is absent remotely, the in-code default true
            // applies.
            configProvider.setPlanGuidingDistinct(config.getBoolean("plan_guiding_distinct"))
            configProvider.save()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
