package com.gartetro.keep.playlist

import android.view.View
import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.image.view.KeepImageView

/**
 * A playlist row as its presenter sees it: icon, name, song count, the download/use button with
 * its progress ring, and the lock badge.
 */
interface MusicPlaylistItemView2 : PresenterView {
    fun getImgPlaylistIcon(): KeepImageView
    fun getTextPlaylistName(): TextView
    fun getTextPlaylistMusicCount(): TextView
    fun getBtnPlaylistDownAndUse(): View
    fun getTextPlaylistDownAndUse(): TextView
    fun getProgressPlaylist(): View?
    fun getImgPlaylistLock(): View
    fun showDownloadProgress(progress: Float)
    fun updateStatus(status: PlaylistStatus)
    fun showLock()
}
