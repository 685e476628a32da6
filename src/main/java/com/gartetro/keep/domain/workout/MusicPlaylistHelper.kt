/*
 * Finds the music entity for a workout. It reads the cached playlist synchronously on the caller's
 * thread and compares each entry's id with the playlist id stored for that workout. Any miss falls
 * back to the default entity parsed from the bundled asset.
 */
package com.gartetro.keep.domain.workout

import android.text.TextUtils
import com.gartetro.component.DomainBaseComponent
import com.gartetro.keep.common.utils.AssetUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.data.model.training.MusicPlaylistEntity.KeepMusicsEntity
import com.gartetro.keep.domain.utils.cache.CacheManager

object MusicPlaylistHelper {

    fun findMusic(workoutId: String?): KeepMusicsEntity {
        // A blocking disk read through `CacheManager.read`, which returns null when the cache file
        // is missing or unreadable.
        val musicsEntity: MusicPlaylistEntity? = CacheManager.read("keep_playlist_cache", MusicPlaylistEntity::class.java)
        val keepMusics = musicsEntity?.data?.keepMusics
        // A null or empty workout id, or no cached musics, goes straight to the default.
        if (workoutId == null || keepMusics == null || keepMusics.isEmpty() || TextUtils.isEmpty(workoutId)) {
            return getDefaultMusic()
        }
        // The first matching entry wins. `getPlaylistId` reads preferences again for each entry
        // and gives the default id when nothing is stored.
        keepMusics.forEach { music ->
            if (music.id == WorkoutPlaylistStore.getPlaylistId(workoutId)) {
                return music
            }
        }
        return getDefaultMusic()
    }

    /**
     * Parses the asset on every call. The `!!` throws if parsing yields null.
     */
    fun getDefaultMusic(): KeepMusicsEntity {
        val json = AssetUtils.readAssetText(DomainBaseComponent.applicationContext, "playlist.json")
        return JsonUtils.fromJson(json, KeepMusicsEntity::class.java)!!
    }
}
