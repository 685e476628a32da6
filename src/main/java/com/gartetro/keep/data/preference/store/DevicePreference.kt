/*
 * Keeps device values (gender, hashed device id, its creation time and a storage type) in a
 * private preferences file, loaded by onReset from init and written together by save.
 */
package com.gartetro.keep.data.preference.store

import android.content.Context
import com.gartetro.keep.data.preference.BasePreferenceStore

class DevicePreference(context: Context) : BasePreferenceStore() {
    var localGender: String? = null
    var selectedSdcardType: Int = 0
        /**
         * Only onReset assigns it, so save stores back the value that was loaded.
         */
        private set
    var hashedDeviceId: String? = null
    var lastDeviceIdCreatedTime: Long = 0

    init {
        this.preferences = context.getSharedPreferences(
            "preference_sharepererence",
            Context.MODE_PRIVATE
        )
        onReset()
    }

    fun save() {
        preferences.edit()
            .putString("localGender", localGender)
            .putString("hashedDeviceId", hashedDeviceId)
            .putInt("sp_key_select_sdcard_type", selectedSdcardType)
            .putLong("lastDeviceIdCreatedTime", lastDeviceIdCreatedTime).apply()
    }

    override fun onReset() {
        // Absent strings load as empty rather than null, even though the fields are nullable.
        localGender = preferences.getString("localGender", "")
        hashedDeviceId = preferences.getString("hashedDeviceId", "")
        selectedSdcardType = preferences.getInt("sp_key_select_sdcard_type", 0)
        lastDeviceIdCreatedTime = preferences.getLong("lastDeviceIdCreatedTime", 0L)
    }
}
