/*
 * Sets up the app's shared services once per process before any screen runs. attachBaseContext
 * installs MultiDex. onCreate then stores the application context and passes it through init steps
 * in a fixed order: preferences and router modules first, then networking, crash reporting,
 * downloads, Facebook, the domain module and analytics, and finally native player libraries and
 * language. Later steps read values from services set up earlier, such as preferences, the device
 * id and the API host.
 */
package com.gartetro.tv.trainer.intl

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.gartetro.androidtv.base.config.RequestHeaderProviderImpl
import com.gartetro.androidtv.base.page.PageInfoManager
import com.gartetro.androidtv.base.utils.UpdateUtils
import com.gartetro.framework.KRouter
import com.gartetro.keep.common.config.AppConfig
import com.gartetro.keep.common.utils.AppContextHolder
import com.gartetro.keep.common.utils.ChannelUtils
import com.gartetro.keep.common.utils.CrypLib
import com.gartetro.keep.common.utils.encrypt.EncryptUtils
import com.gartetro.keep.data.http.ApiHostHelper
import com.gartetro.keep.data.http.HttpClientManager
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.download.DownloadHelper
import com.gartetro.keep.domain.utils.DeviceIdHelper
import com.gartetro.keep.domain.utils.DomainModule
import com.gartetro.keep.domain.utils.ExceptionReporter
import com.gartetro.keep.domain.utils.LanguageUtil
import com.gartetro.keep.domain.utils.config.DomainConfig
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.intl.analytics.settings.EncryptProvider
import com.gartetro.keep.intl.analytics.settings.UploadConfig
import com.gartetro.keep.intl.analytics.settings.UserIdProvider
import com.liulishuo.filedownloader.FileDownloader
import io.fabric.sdk.android.Fabric

class TVTrainerApplication : Application() {

    /**
     * Assigned first in onCreate; every init helper reads it, so none may run before that line.
     */
    private lateinit var context: Context

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so classes in secondary dex files can load during startup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // Runs before the steps that read the debug host, user id and display name from
        // preferences.
        PreferenceHub.initialize(context)
        KRouter.loadModules(context, "common", "commonui", "domain-base")
        initThirdPartyServices()
        initCrashReporting()
        initSecurityAndDownloads()
        initFacebookSdk()
        DomainModule.init(context)
        initAnalyticsLib()
        loadIjkLibraries()
        LanguageUtil.init()
    }

    private fun initSecurityAndDownloads() {
        CrypLib.init(context)
        FileDownloader.setup(context)
    }

    private fun loadIjkLibraries() {
        // Loads in this order; on failure the error is reported and startup continues, so
        // libraries loaded before the failing one stay loaded and later ones are skipped.
        try {
            System.loadLibrary("ijkffmpeg")
            System.loadLibrary("ijkutil")
            System.loadLibrary("ijksdl")
            System.loadLibrary("ijkplayer")
        } catch (e: UnsatisfiedLinkError) {
            ExceptionReporter.report(e)
        } catch (e: SecurityException) {
            ExceptionReporter.report(e)
        }
    }

    private fun initThirdPartyServices() {
        AppContextHolder.init(context)
        ChannelUtils.initChannel(context)
        DeviceIdHelper.init(context)
        DomainConfig.init(context)
        DownloadHelper.init(context)
        // The first argument is true only in non-release builds; the stored debug host is passed
        // either way.
        ApiHostHelper.init(!AppConfig.isRelease, PreferenceHub.systemDataProvider.debugHost)
        RequestHeaderProviderImpl.context = context
        HttpClientManager.init(this, AppConfig.isRelease, RequestHeaderProviderImpl)
        UpdateUtils.checkUpdate(context)
    }

    private fun initAnalyticsLib() {
        Analytics.init(
            context,
            UploadConfig.Builder(
                DeviceIdHelper.getDeviceId(),
                ApiHostHelper.getApiHost(),
                RequestHeaderProviderImpl
            )
                .setEnabled(!AppConfig.isRelease)
                .setUserIdProvider(object : UserIdProvider {
                    override fun getUserId(): String {
                        val userId = PreferenceHub.userInfoDataProvider.userId
                        // A null or empty user id becomes an empty string, so the provider never
                        // returns null.
                        return if (TextUtils.isEmpty(userId)) "" else userId
                    }
                })
                .setEncryptProvider(object : EncryptProvider {
                    override fun getEncryptData(text: String): String {
                        return EncryptUtils.encrypt(text)
                    }
                })
                .build()
        )
        PageInfoManager.init(this)
    }

    private fun initCrashReporting() {
        // Debuggable mode is on only in non-release builds.
        Fabric.with(Fabric.Builder(this).kits(Crashlytics()).debuggable(!AppConfig.isRelease).build())
        // Read once at startup, so a user who logs in later is not reflected here.
        Crashlytics.setUserName(PreferenceHub.userInfoDataProvider.displayName)
        Crashlytics.setUserIdentifier(PreferenceHub.userInfoDataProvider.userId)
        val bundle = Bundle()
        bundle.putString("device_type", "android_tv")
        bundle.putString("app_type", "trainer")
        // One launch event per process start, tagged with the TV device type and trainer app type.
        FirebaseAnalytics.getInstance(context).logEvent("keep_app_launch", bundle)
    }

    private fun initFacebookSdk() {
        FacebookSdk.sdkInitialize(applicationContext)
    }
}
