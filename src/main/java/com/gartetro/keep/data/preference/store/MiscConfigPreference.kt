/*
 * Stores assorted settings (fitness numbers, an update token, proxy options, an ad setting and a
 * filter type) in a private preferences file. init calls onReset to load them, and save writes
 * every field back in one apply.
 */
package com.gartetro.keep.data.preference.store

import android.content.Context
import com.gartetro.keep.data.preference.BasePreferenceStore

class MiscConfigPreference(context: Context) : BasePreferenceStore() {
    var fitnessGoal: Int = 0
    var fitnessBase: Int = 0
    var lastUpdateToken: Long = 0
    var useWcpProxy: Boolean = false
    var wcpProxyIp: String? = null
    var personalizedAdConfig: Int = 0
    var filterType: String? = null

    init {
        this.preferences = context.getSharedPreferences(
            "commen_sharepererence",
            Context.MODE_PRIVATE
        )
        onReset()
    }

    fun save() {
        preferences.edit()
            .putInt("fitness_goal", fitnessGoal)
            .putInt("fitness_base", fitnessBase)
            .putLong("lastUpdateToken", lastUpdateToken)
            .putBoolean("useWcpProxy", useWcpProxy)
            .putString("wcpProxyIp", wcpProxyIp)
            .putInt("personalized_ad_config", personalizedAdConfig)
            .putString("filter_type", filterType)
            .apply()
    }

    override fun onReset() {
        fitnessGoal = preferences.getInt("fitness_goal", 0)
        fitnessBase = preferences.getInt("fitness_base", 0)
        lastUpdateToken = preferences.getLong("lastUpdateToken", 0L)
        useWcpProxy = preferences.getBoolean("useWcpProxy", false)
        // With no stored value, the proxy IP defaults to a fixed address while useWcpProxy
        // defaults to false.
        wcpProxyIp = preferences.getString("wcpProxyIp", "10.2.3.202")
        personalizedAdConfig = preferences.getInt("personalized_ad_config", 0)
        // An absent filter type loads as an empty string rather than null.
        filterType = preferences.getString("filter_type", "")
    }
}
