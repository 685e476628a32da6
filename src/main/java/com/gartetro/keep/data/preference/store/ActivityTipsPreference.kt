/*
 * Holds one boolean flag in a private preferences file: init binds the file and calls onReset to
 * load the flag, and saveActivityTips persists it through flush.
 */
package com.gartetro.keep.data.preference.store

import android.content.Context
import com.gartetro.keep.data.preference.BasePreferenceStore
import com.gartetro.keep.data.preference.PrefixedPreference.BooleanPreference

class ActivityTipsPreference(context: Context) : BasePreferenceStore() {
    lateinit var showActivityTips: BooleanPreference

    fun saveActivityTips() {
        showActivityTips.flush()
    }

    init {
        this.preferences = context.getSharedPreferences(
            "activity_config_data", Context.MODE_PRIVATE
        )
        onReset()
    }

    override fun onReset() {
        // Reads the whole stored map once and hands it to the new flag object.
        val allKeys = preferences.all
        showActivityTips = BooleanPreference("showActivityTips", preferences, allKeys)
    }

    fun clearData() {
    }

    companion object
}
