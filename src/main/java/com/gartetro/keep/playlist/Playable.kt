/*
 * Something that can be stopped; MusicItemPresenter passes itself as one to onPlay.
 */
package com.gartetro.keep.playlist

interface Playable {
    fun stop()
}
