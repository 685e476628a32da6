/*
 * Holds one shared instance of each preference provider for the app, each built on first use from
 * an application context saved by initialize. Callers must run initialize before reading any
 * provider that takes the context, because the context field starts unset. Each provider property
 * is a lazy delegate, so a provider is created once and reused afterwards. clearAllProviders reads
 * each provider in turn to wipe its stored data.
 */
package com.gartetro.keep.data.preference

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.keep.data.preference.store.ActivityTipsPreference
import com.gartetro.keep.data.preference.store.CachePreference
import com.gartetro.keep.data.preference.store.CommonConfigPreference
import com.gartetro.keep.data.preference.store.CommonPreference
import com.gartetro.keep.data.preference.store.DevicePreference
import com.gartetro.keep.data.preference.store.LocalPushConfigProvider
import com.gartetro.keep.data.preference.store.MiscConfigPreference
import com.gartetro.keep.data.preference.store.MultiUserPreference
import com.gartetro.keep.data.preference.store.NotDeleteWhenLogoutDataProvider
import com.gartetro.keep.data.preference.store.PreferenceMapCache
import com.gartetro.keep.data.preference.store.ScheduleProvider
import com.gartetro.keep.data.preference.store.ScheduleTempPreference
import com.gartetro.keep.data.preference.store.SystemDataProvider
import com.gartetro.keep.data.preference.store.TrainOfflinePreference
import com.gartetro.keep.data.preference.store.UserProfile
import com.gartetro.keep.data.preference.store.ValuePreferenceProvider
import com.calnozo.storage.StorageConfig
import com.calnozo.storage.prefs.BodyDataPrefs

/**
 * Lazily creates the preference providers from a `lateinit` application context.
 * Make sure to call {@code PreferenceHub#initialize(Context)} during app initialization.
 */
@SuppressLint("StaticFieldLeak")
object PreferenceHub {

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     * userInfoDataProvider and bodyDataProvider do not read it when created.
     */
    private lateinit var appContext: Context

    /**
     * Lets Java code reach this object as the static field PreferenceHub.instance instead of
     * PreferenceHub.INSTANCE.
     */
    @JvmField
    val instance = this

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * provider, and that provider keeps whatever context appContext held at that moment.
     */
    val settingsDataProvider: MiscConfigPreference by lazy {
        MiscConfigPreference(appContext)
    }
    val userInfoDataProvider: UserProfile by lazy {
        UserProfile()
    }
    val systemDataProvider: SystemDataProvider by lazy {
        SystemDataProvider(appContext)
    }
    val trainDataProvider: CommonPreference by lazy {
        CommonPreference(appContext)
    }
    val userLocalSettingDataProvider: DevicePreference by lazy {
        DevicePreference(appContext)
    }
    val commentaryDataProvider: PreferenceMapCache by lazy {
        PreferenceMapCache(appContext)
    }
    val notDeleteWhenLogoutDataProvider: NotDeleteWhenLogoutDataProvider by lazy {
        NotDeleteWhenLogoutDataProvider(appContext)
    }
    val commonConfigProvider: CommonConfigPreference by lazy {
        CommonConfigPreference(appContext)
    }
    val localPushConfigProvider: LocalPushConfigProvider by lazy {
        LocalPushConfigProvider(appContext)
    }
    val trainOfflineProvider: TrainOfflinePreference by lazy {
        TrainOfflinePreference(appContext)
    }

    val tempDataProvider: ScheduleTempPreference by lazy {
        ScheduleTempPreference(appContext)
    }

    val actionTrainingDataProvider: ValuePreferenceProvider by lazy {
        ValuePreferenceProvider(appContext)
    }

    val scheduleProvider: ScheduleProvider by lazy {
        ScheduleProvider(appContext)
    }

    val multiUserProvider: MultiUserPreference by lazy {
        MultiUserPreference(appContext)
    }

    val activityDataProvider: ActivityTipsPreference by lazy {
        ActivityTipsPreference(appContext)
    }

    val cacheProvider: CachePreference by lazy {
        CachePreference(appContext)
    }

    /**
     * Comes from BodyDataPrefs' own singleton rather than appContext, and clearAllProviders does
     * not clear it.
     */
    val bodyDataProvider: BodyDataPrefs by lazy {
        BodyDataPrefs.getInstance()
    }

    /**
     * Keeping the application context rather than the given one avoids holding an Activity in a
     * static field. Calling this again replaces appContext, but providers already built keep the
     * earlier context.
     */
    fun initialize(context: Context) {
        appContext = context.applicationContext
        StorageConfig.init(context.applicationContext, PreferenceManager())
    }

    /**
     * Touching each property forces any provider not yet built to be created just to be cleared,
     * so initialize must have run first. Every provider property except bodyDataProvider is
     * cleared, userInfoDataProvider through clearAll.
     */
    fun clearAllProviders() {
        settingsDataProvider.clear()
        userInfoDataProvider.clearAll()
        systemDataProvider.clear()
        trainDataProvider.clear()
        userLocalSettingDataProvider.clear()
        commentaryDataProvider.clear()
        notDeleteWhenLogoutDataProvider.clear()
        commonConfigProvider.clear()
        localPushConfigProvider.clear()
        trainOfflineProvider.clear()
        tempDataProvider.clear()
        actionTrainingDataProvider.clear()
        scheduleProvider.clear()
        multiUserProvider.clear()
        activityDataProvider.clear()
        cacheProvider.clear()
    }

}
