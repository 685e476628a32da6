/*
 * Reads and writes the workout sound setting in a private SharedPreferences file.
 */
package com.gartetro.keep.domain.workout

import android.content.Context
import android.content.SharedPreferences
import com.gartetro.component.DomainBaseComponent

object WorkoutPreferences {

    /**
     * Looks up the preferences on each call. The `!!` requires the application context to be set.
     */
    fun getPreferences(): SharedPreferences {
        return DomainBaseComponent.applicationContext!!.getSharedPreferences("preference_sharepererence", Context.MODE_PRIVATE)
    }

    /**
     * Back sound is on until it is set otherwise.
     */
    fun shouldBackSound(): Boolean {
        return getBoolean("shouldbacksound", true)
    }

    fun setShouldBackSound(shouldBackSound: Boolean) {
        getPreferences().edit().putBoolean("shouldbacksound", shouldBackSound).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getPreferences().getBoolean(key, defaultValue)
    }
}
