/*
 * Base for music playlist items; the constructor fixes the ItemType, and visible starts true.
 */
package com.gartetro.keep.workouts.model

open class MusicPlaylistBaseModel(val itemType: ItemType) {

    var visible = true

    enum class ItemType {
        SWITCH,
        HEADER,
        ITEM
    }
}
