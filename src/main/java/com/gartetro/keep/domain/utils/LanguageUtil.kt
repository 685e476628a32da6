/*
 * Resolves the app locale from a language choice stored in preferences, falling back to the system
 * locale, and applies it to context configurations. init must fill the supported list first,
 * because matchesLanguageType accepts a stored tag such as "ja-JP" only if that tag is in the
 * list. AUTO never matches, so choosing it defers to the system. currentLocale and resolveLocale
 * both build on the stored pair, but resolveLocale keeps the country only for Chinese.
 * getCountryCode reads telephony country codes in release builds and otherwise falls back to the
 * system locale or "US".
 */
package com.gartetro.keep.domain.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.extensions.configLocale
import com.gartetro.keep.common.extensions.setConfigLocale
import com.gartetro.keep.data.preference.PreferenceHub
import java.util.Locale

object LanguageUtil {
    /**
     * Empty until init runs, and every check of the stored language scans this list.
     */
    private val languageTypes = ArrayList<LanguageType>()

    @JvmStatic
    fun init() {
        populateLanguages()
    }

    @JvmStatic
    val userLanguage: String
        get() = PreferenceHub.notDeleteWhenLogoutDataProvider.userLanguage

    @JvmStatic
    fun getLanguageTypes(): List<LanguageType> {
        return languageTypes
    }

    @JvmStatic
    fun setUserLanguage(language: String) {
        val userLanguage = PreferenceHub.notDeleteWhenLogoutDataProvider
        userLanguage.userLanguage = language
        userLanguage.save()
    }

    @JvmStatic
    fun applyLocale(context: Context) {
        // Null when no stored choice matches and the system configuration reports no locale.
        val selectedLocale = resolveLocale()
        val appContext = context.applicationContext
        val appConfig = appContext.resources.configuration
        val config = context.resources.configuration
        // These are the live configuration objects of the context's and the application's
        // resources, so they are changed in place.
        if (selectedLocale != null) {
            config.setConfigLocale(selectedLocale)
            appConfig.setConfigLocale(selectedLocale)
        }
        // From API 24 the locales come from a LocaleList, so the list has to be set as well as the
        // single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(selectedLocale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            context.createConfigurationContext(config)
            context.applicationContext.createConfigurationContext(config)
        }
        Locale.setDefault(selectedLocale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        appContext.resources.updateConfiguration(config, context.resources.displayMetrics)

    }

    @JvmStatic
    val localeTag: String
        get() {
            // Example: Locale("zh", "TW") gives "zh-TW", and a system locale with no country gives
            // a tag such as "en-".
            val lang = currentLocale.language
            val country = currentLocale.country
            return "$lang-$country"
        }

    fun getCountryCode(context: Context): String {
        var countryCode: String? = null

        // The telephony lookup runs only in release builds; other builds go straight to the locale
        // fallback.
        if (AppStateHolder.isRelease) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (tm != null) {
                // CDMA phones skip the network country and use only the SIM country.
                if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val simCountry = tm.networkCountryIso
                    if (simCountry != null && simCountry.length == 2) { // network country code is available
                        countryCode = simCountry
                    }
                }
                if (TextUtils.isEmpty(countryCode)) {
                    val simCountry = tm.simCountryIso
                    if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                        countryCode = simCountry
                    }
                }
            }
        }

        // Example: with no telephony result and a system locale of fr_FR the result is "FR"; with
        // a null system locale it is "US".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = systemLocale?.country ?: "US"
        }

        // Upper-cased under Locale.US so the result does not depend on the default locale's casing
        // rules, for example "us" becomes "US".
        return countryCode!!.toUpperCase(Locale.US)
    }

    @JvmStatic
    val currentLocale: Locale
        get() {
            // A matching stored tag becomes a Locale built from the pair that splitUserLanguage
            // returns; otherwise the system locale is used, or en_US when the system has none.
            return if (matchesLanguageType(userLanguage)) {
                val localePair = PreferenceHub.notDeleteWhenLogoutDataProvider.splitUserLanguage()
                Locale(localePair.first, localePair.second)
            } else systemLocale ?: toLocale(LanguageType.ENGLISH)
        }

    @JvmStatic
    val systemLocale: Locale?
        get() {
            val sys = Resources.getSystem()
            val sysConfig = sys.configuration
            return sysConfig.configLocale
        }

    fun isLanguage(lang: String): Boolean {
        return currentLocale.language == lang
    }

    /**
     * Compares full language-country tags, so "ja-JP" matches but "ja" does not, and the AUTO tag
     * "auto-US" is excluded.
     */
    private fun matchesLanguageType(userLanguage: String): Boolean {
        for (languageType in languageTypes) {
            if (toTag(languageType) != toTag(LanguageType.AUTO)) {
                if (userLanguage == toTag(languageType)) {
                    return true
                }
            }
        }
        return false
    }

    private fun toLocale(languageType: LanguageType): Locale {
        return Locale(languageType.lang, languageType.country)
    }

    private fun resolveLocale(): Locale? {
        var selectedLocale: Locale? = systemLocale
        if (matchesLanguageType(userLanguage)) {
            val localePair = PreferenceHub.notDeleteWhenLogoutDataProvider.splitUserLanguage()
            // Only Chinese keeps its country, so zh-CN and zh-TW stay distinct; a stored "fr-FR"
            // becomes Locale("fr").
            selectedLocale = if (LanguageType.CHINESE_CN.lang == localePair.first) Locale(localePair.first, localePair.second) else Locale(localePair.first)
        }
        return selectedLocale
    }

    private fun toTag(languageType: LanguageType): String {
        return "${languageType.lang}-${languageType.country}"
    }

    private fun populateLanguages() {
        languageTypes.add(LanguageType.AUTO)
        languageTypes.add(LanguageType.ENGLISH)
        languageTypes.add(LanguageType.CHINESE_CN)
        languageTypes.add(LanguageType.CHINESE_TW)
        languageTypes.add(LanguageType.JAPANESE)
        languageTypes.add(LanguageType.KOREAN)
        languageTypes.add(LanguageType.SPANISH)
        languageTypes.add(LanguageType.THAILAND)
        languageTypes.add(LanguageType.FRENCH)
        languageTypes.add(LanguageType.GERMAN)
        languageTypes.add(LanguageType.HINDI)
        languageTypes.add(LanguageType.PORTUGUESE)
        languageTypes.add(LanguageType.RUSSIAN)
        languageTypes.add(LanguageType.ITALIAN)
        languageTypes.add(LanguageType.INDONESIAN)
    }

    /**
     * lang and country form the stored tag through toTag, and displayLang holds the label text.
     */
    enum class LanguageType constructor(val lang: String, val country: String, val displayLang: String) {
        AUTO("auto", "US", "Auto"),
        ENGLISH("en", "US", "English"),
        CHINESE_CN("zh", "CN","中文简体"),
        CHINESE_TW("zh", "TW", "中文繁體"),
        JAPANESE("ja", "JP", "日本語"),
        KOREAN("ko", "KR","한국어"),
        SPANISH("es", "ES","Español"),
        THAILAND("th", "TH", "ประเทศไทย"),
        FRENCH("fr", "FR", "Français"),
        GERMAN("de", "DE", "Deutsche"),
        HINDI("hi", "IN","हिंदी"),
        PORTUGUESE("pt", "PT", "Português"),
        RUSSIAN("ru", "RU", "Русский"),
        ITALIAN("it", "IT", "Italiano"),
        INDONESIAN("in", "ID","Indonesian")
    }
}
