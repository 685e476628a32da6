/*
 * Builds a list row from a track's id, name, urls and author, and takes two flags from the track's
 * playlist: official comes from defaultList, and playable is true when the list is official or the
 * pay check accepts it.
 */
package com.gartetro.keep.playlist

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.domain.utils.CoinsPayStatus

class MusicItemModel(data: MusicPlaylistEntity.MusicsItemData,
                     playlistEntity: MusicPlaylistEntity.KeepMusicsEntity)
    : MusicPlaylistEntity.MusicsItemData(), ItemModel {

    val official = playlistEntity.defaultList
    /**
     * checkPayInfo is only called for non-official lists because || stops once official is true.
     */
    val playable = official || CoinsPayStatus.checkPayInfo(playlistEntity.coinsPayInfo)

    init {
        id = data.id
        name = data.name
        url = data.url
        author = data.author
        previewUrl = data.previewUrl
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // A null id never matches, and two rows with equal non-null ids are equal even if their
        // other fields differ.
        return other is MusicItemModel && id?.equals(other.id) == true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
