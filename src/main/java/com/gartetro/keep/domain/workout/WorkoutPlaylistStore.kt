/*
 * Keeps each workout's chosen playlist in `playlistIdStore` as one string of id and name joined by
 * "&". A missing or empty entry falls back to the default.
 */
package com.gartetro.keep.domain.workout

import android.text.TextUtils
import com.gartetro.keep.data.preference.PreferenceHub

object WorkoutPlaylistStore {

    // stored as "<playlistId>&<playlistName>"
    private const val DEFAULT_IDNAME = "5abf7fcb24d02464fd90cb3b&Motivation"

    fun getPlaylistId(workoutId: String): String {
        return loadPlaylistIdName(workoutId)[0]
    }

    fun getPlaylistName(workoutId: String): String {
        return loadPlaylistIdName(workoutId)[1]
    }

    /**
     * Stores the default value explicitly instead of removing the entry.
     */
    fun resetPlaylist(workoutId: String) {
        val provider = PreferenceHub.trainDataProvider.playlistIdStore
        provider.put(workoutId, DEFAULT_IDNAME)
    }

    fun clearPlaylists() {
        val provider = PreferenceHub.trainDataProvider.playlistIdStore
        provider.clear()
    }

    private fun loadPlaylistIdName(workoutId: String): List<String> {
        val provider = PreferenceHub.trainDataProvider.playlistIdStore
        var idName = provider.get(workoutId)
        if (TextUtils.isEmpty(idName)) {
            idName = DEFAULT_IDNAME
        }
        // With `limit = 2` the name may itself contain "&". A stored value with no "&" yields one
        // element, and `getPlaylistName` would then index past the end.
        return idName!!.split("&", limit = 2)
    }
}
