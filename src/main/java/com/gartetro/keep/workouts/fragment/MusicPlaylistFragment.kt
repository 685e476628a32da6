/*
 * Shows the music lists of the item named by lastPathId. initViews builds the adapter, whose
 * check-all, change and entity callbacks lead back to the binder, the adapter itself and the view
 * model, then hands the adapter and view model to MusicPlaylistBinder and starts the first fetch.
 */
package com.gartetro.keep.workouts.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.playlist.MusicEntityListener
import com.gartetro.keep.workouts.adapter.MusicPlaylistAdapter
import com.gartetro.keep.workouts.detail2.MusicPlaylistViewModel
import com.gartetro.keep.workouts.helper.MusicPlaylistBinder

/**
 * The training music of one workout or exercise (lastPathId): the background-music switch and the
 * playlists to download and use.
 */
@Route("keepintl://music/list/:lastPathId")
class MusicPlaylistFragment : BaseFragment2() {

    /**
     * Both lateinit fields are set in initViews; the adapter's check-all callback reads binder,
     * which is assigned after the adapter, so that callback must not fire before initViews ends.
     */
    private lateinit var adapter: MusicPlaylistAdapter
    private lateinit var binder: MusicPlaylistBinder

    override fun getLayoutId() = R.layout.fragment_music_playlist

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProviders.of(this).get(MusicPlaylistViewModel::class.java)
        // A paid unlock changes the lists' lock state, so they are fetched again.
        adapter = MusicPlaylistAdapter({ checked -> binder.setAllChecked(adapter, checked) }, { adapter.notifyDataSetChanged() },
            object : MusicEntityListener {
                override fun onEntityChanged(entity: MusicPlaylistEntity.KeepMusicsEntity) {
                    viewModel.refresh()
                }
            })
        // The adapter starts with an empty list so it holds data before the first fetch returns.
        adapter.data = ArrayList()
        contentView.findViewById<RecyclerView>(R.id.recyclerMusicPlaylist).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@MusicPlaylistFragment.adapter
        }
        // A missing lastPathId is passed as an empty string.
        binder = MusicPlaylistBinder(this, viewModel, adapter, arguments?.getString("lastPathId").orEmpty())
        // The first fetch is started only once the binder exists.
        viewModel.refresh()
    }
}
