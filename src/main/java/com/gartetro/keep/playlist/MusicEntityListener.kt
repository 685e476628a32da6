/*
 * Callback interface taking a KeepMusicsEntity that a caller reports as changed.
 */
package com.gartetro.keep.playlist

import com.gartetro.keep.data.model.training.MusicPlaylistEntity

interface MusicEntityListener {
    fun onEntityChanged(entity : MusicPlaylistEntity.KeepMusicsEntity)
}
