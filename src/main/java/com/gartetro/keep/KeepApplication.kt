/*
 * onCreate runs each start-up step once, one after another on the main thread, and several steps
 * read what an earlier one set. The debug host comes from preferences, and the analytics config
 * takes the device id, API host and headers prepared above it.
 */
package com.gartetro.keep

import android.app.Application
import android.text.TextUtils
import androidx.work.Configuration
import androidx.work.WorkManager
import com.facebook.FacebookSdk
import com.gartetro.framework.KRouter
import com.gartetro.keep.common.config.AppConfig
import com.gartetro.keep.common.utils.AppContextHolder
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ChannelUtils
import com.gartetro.keep.common.utils.encrypt.EncryptUtils
import com.gartetro.keep.data.db.TrainLogHolder
import com.gartetro.keep.data.http.ApiHostHelper
import com.gartetro.keep.data.http.HttpClientManager
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.fitnessdata.FitnessDataStore
import com.gartetro.keep.domain.utils.DeviceIdHelper
import com.gartetro.keep.domain.utils.DomainModule
import com.gartetro.keep.domain.utils.LanguageUtil
import com.gartetro.keep.domain.download.DownloadHelper
import com.gartetro.keep.domain.utils.config.DomainConfig
import com.gartetro.keep.headers.CommonHeaders
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.intl.analytics.settings.EncryptProvider
import com.gartetro.keep.intl.analytics.settings.UploadConfig
import com.gartetro.keep.intl.analytics.settings.UserIdProvider
import com.gartetro.keep.logger.KeepLogger

/**
 * The phone program's Application: sets going what the start-up code reads, in the order the
 * readers need (preferences first, then the module tables, then the HTTP client and analytics).
 */
class KeepApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // First, so that anything after it that asks AppTypeUtils for the app type sees the
        // detected variant.
        AppVariant.detectApp(this)
        // Must precede the debug host read and the user id read below.
        PreferenceHub.initialize(this)
        AppContextHolder.init(this)
        KeepLogger.init(!AppConfig.isRelease, this)
        KRouter.loadModules(this, "common", "commonui", "domain-base", "account", "analytics", "feature-base",
            "feature-trainer", "feature-workout", "training", "social", "camera", "calorie-io")
        ChannelUtils.initChannel(this)
        // Before getDeviceId, which the analytics config calls.
        DeviceIdHelper.init(this)
        DomainConfig.init(this)
        DownloadHelper.init(this)
        TrainLogHolder.init(this)
        // Needs PreferenceHub ready, and must run before getApiHost is read for analytics.
        ApiHostHelper.init(!AppConfig.isRelease, PreferenceHub.systemDataProvider.debugHost)
        // Set before CommonHeaders is handed to the HTTP client and to analytics.
        CommonHeaders.context = this
        HttpClientManager.init(this, AppConfig.isRelease, CommonHeaders)
        DomainModule.init(this)
        FacebookSdk.sdkInitialize(this)
        Analytics.init(this, UploadConfig.Builder(DeviceIdHelper.getDeviceId(), ApiHostHelper.getApiHost(), CommonHeaders)
            .setEnabled(!AppConfig.isRelease)
            .setUserIdProvider(object : UserIdProvider {
                // Null and empty stored ids both become the empty string, so analytics never gets
                // null here.
                override fun getUserId(): String {
                    val userId = PreferenceHub.userInfoDataProvider.userId
                    return if (TextUtils.isEmpty(userId)) "" else userId
                }
            })
            .setEncryptProvider(object : EncryptProvider {
                // Every encryption analytics asks for goes through EncryptUtils.encrypt.
                override fun getEncryptData(text: String): String = EncryptUtils.encrypt(text)
            })
            .build())
        LanguageUtil.init()
        FitnessDataStore.init(this)
        // The library's own start-up provider is not merged into this manifest.
        WorkManager.initialize(this, Configuration.Builder().build())
    }
}
