/*
 * Playlist item tagged HEADER whose title is a string resource id that stays 0 until set.
 */
package com.gartetro.keep.workouts.model

import androidx.annotation.StringRes

class MusicHeaderModel : MusicPlaylistBaseModel(ItemType.HEADER) {
    @StringRes
    var titleRes = 0
}
