/*
 * The header row above the playlists, inflated from item_music_playlist_header; its one
 * constructor takes attributes, which fits building from a layout, and getView returns the view
 * itself for its presenter.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * The title row above the playlists.
 */
class MusicPlaylistHeaderView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), PresenterView {

    override fun getView(): View = this

    companion object creator {
        fun inflate(parent: ViewGroup): MusicPlaylistHeaderView {
            // The cast holds only if the layout's root is this class.
            return ViewUtils.inflate(parent, R.layout.item_music_playlist_header) as MusicPlaylistHeaderView
        }
    }
}
