/*
 * Playlist item tagged SWITCH whose enabled flag starts true.
 */
package com.gartetro.keep.workouts.model

class MusicSwitchModel : MusicPlaylistBaseModel(ItemType.SWITCH) {
    var enabled = true
}
