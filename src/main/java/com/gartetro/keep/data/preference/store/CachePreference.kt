/*
 * Each cache getter makes one StringPreference for its prefix on first use and reuses it until
 * onReset clears the map; save flushes every one made so far. All of them share this file's
 * preferences and the contents preferences.all returned when each was made.
 */
package com.gartetro.keep.data.preference.store

import android.content.Context
import com.gartetro.keep.data.preference.BasePreferenceStore
import com.gartetro.keep.data.preference.PrefixedPreference.StringPreference

/**
 * Cached server responses, one group of keys per screen, all in one preference file.
 */
class CachePreference(context: Context) : BasePreferenceStore() {
    private val caches = HashMap<String, StringPreference>()

    init {
        this.preferences = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE)
        onReset()
    }

    fun commonCache() = cache("common_")

    fun homeCache() = cache("home_")

    fun courseCache() = cache("course_")

    fun workoutCache() = cache("workout_")

    fun planCache() = cache("plan_")

    fun primaryCache() = cache("primary_")

    fun secondaryCache() = cache("secondary_")

    fun save() {
        caches.values.forEach { it.flush() }
    }

    private fun cache(prefix: String) = caches.getOrPut(prefix) { StringPreference(prefix, preferences, preferences.all) }

    /**
     * Emptying the map makes the next getter call build a fresh preference.
     */
    override fun onReset() {
        caches.clear()
    }
}
