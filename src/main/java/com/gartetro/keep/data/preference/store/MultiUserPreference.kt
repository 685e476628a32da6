/*
 * Persists one MultiUserDataEntity as a JSON string in its own preferences file; init loads it
 * through onReset and save writes it back.
 */
package com.gartetro.keep.data.preference.store

import android.content.Context
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.login.MultiUserDataEntity
import com.gartetro.keep.data.preference.BasePreferenceStore

class MultiUserPreference(context: Context) : BasePreferenceStore() {
    var multiUserData: MultiUserDataEntity? = null

    init {
        this.preferences = context.getSharedPreferences(
            "multi_user_data",
            Context.MODE_PRIVATE
        )
        onReset()
    }

    fun save() {
        // A single key holds the whole entity, so each save replaces everything stored before.
        preferences.edit().putString("key_user_list", JsonUtils.toJson(multiUserData)).apply()
    }

    override fun onReset() {
        try {
            // A missing key hands an empty string to the parser.
            multiUserData = JsonUtils.fromJson(
                preferences.getString("key_user_list", ""),
                MultiUserDataEntity::class.java
            )
        } catch (e: Exception) {
            // Keep the previous value if the stored data can't be parsed
        }
    }
}
