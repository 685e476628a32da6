/*
 * The values PlaylistItemModel.status can hold; it starts as Unknown.
 */
package com.gartetro.keep.playlist

enum class PlaylistStatus {
    Locked, Using, Downloaded, Unknown
}
