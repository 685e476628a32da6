/*
 * Lists a playlist's songs from the fragment arguments and keeps at most one of them playing. When
 * the adapter reports an item through its callback, the fragment stops the item it held before and
 * remembers the new one. Leaving the page stops whatever is held.
 */
package com.gartetro.keep.playlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.featurebase.R

/**
 * The songs of one playlist (page page_music_detail), each with a play button; only one plays at a
 * time.
 */
class PlayListDetailFragment : BaseFragment2() {

    /**
     * The item the adapter last reported, or null before any was reported; stop is called on this
     * one.
     */
    private var playing: Playable? = null

    override fun getLayoutId() = R.layout.fragment_playlist_detail

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        // The argument is required: opening the fragment without a playlist under KEY_PLAYLIST
        // throws here.
        val playlist = requireArguments().getParcelable<MusicPlaylistEntity.KeepMusicsEntity>(KEY_PLAYLIST)!!
        contentView.findViewById<TextView>(R.id.textPlaylistTitle).text = playlist.name
        val adapter = MusicListAdapter { item ->
            if (playing != item) {
                playing?.stop()
            }
            playing = item
        }
        contentView.findViewById<RecyclerView>(R.id.recyclerMusicList).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setItems(playlist.musics.orEmpty().map { MusicItemModel(it, playlist) as ItemModel }, true)
    }

    override fun onPause() {
        super.onPause()
        playing?.stop()
    }

    companion object {
        const val KEY_PLAYLIST = "playlist"
    }
}
