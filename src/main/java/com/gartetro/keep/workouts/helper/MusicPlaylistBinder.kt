/*
 * Keeps a playlist adapter in step with the view model's playlist: each non-null entity that has
 * data rebuilds the rows as a switch, a header and one row per track, with the default track
 * first. setAllChecked then flips the switch state and every row's visibility together. The
 * adapter's data list is changed in place, so the adapter is notified after each change.
 */
package com.gartetro.keep.workouts.helper

import androidx.lifecycle.Observer
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.domain.workout.MusicPlaylistHelper
import com.gartetro.keep.domain.workout.WorkoutPreferences
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.playlist.PlaylistItemModel
import com.gartetro.keep.workouts.adapter.MusicPlaylistAdapter
import com.gartetro.keep.workouts.detail2.MusicPlaylistViewModel
import com.gartetro.keep.workouts.model.MusicHeaderModel
import com.gartetro.keep.workouts.model.MusicPlaylistBaseModel
import com.gartetro.keep.workouts.model.MusicSwitchModel
import java8.util.function.Predicate
import java8.util.stream.StreamSupport

class MusicPlaylistBinder(fragment: BaseFragment2, viewModel: MusicPlaylistViewModel,
                          adapter: MusicPlaylistAdapter, private val workoutId: String) {
    private val adapter: MusicPlaylistAdapter

    init {
        this.adapter = adapter

        // The observer follows the fragment's lifecycle; a null entity or one without data leaves
        // the current rows untouched.
        val observer = Observer<MusicPlaylistEntity> { musicPlaylistEntity ->
            if (musicPlaylistEntity != null) {
                val entity = musicPlaylistEntity.data
                entity?.let {
                    populateList(it, adapter)
                }
            }
        }

        viewModel.getPlaylistProxy().asLiveData().observe(fragment, observer)
    }

    /**
     * Needs a list built by populateList, because findSwitchModel casts its result and that cast
     * fails when no switch row exists. Visibility is set on every model, the switch and header
     * included.
     */
    fun setAllChecked(adapter: MusicPlaylistAdapter, checked: Boolean) {
        findSwitchModel().enabled = checked
        for (musicPlaylistBaseModel in adapter.data) {
            musicPlaylistBaseModel.visible = checked
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Example: two tracks from the server give five rows: the switch, the header, the default
     * track, then the two tracks.
     */
    private fun populateList(data: MusicPlaylistEntity.MusicPlaylistData, adapter: MusicPlaylistAdapter) {
        val playlistItems = ArrayList<MusicPlaylistEntity.KeepMusicsEntity>()
        playlistItems.add(MusicPlaylistHelper.getDefaultMusic())
        val keepMusics = data.keepMusics
        if (keepMusics?.isNotEmpty() == true) {
            playlistItems.addAll(keepMusics)
        }

        val models = adapter.data
        models.clear()
        addSwitchItem(models)
        addTitleItem(models)
        addPlaylistItems(playlistItems, models)
        adapter.notifyDataSetChanged()
    }

    private fun addSwitchItem(models: MutableList<MusicPlaylistBaseModel>) {
        val switchModel = MusicSwitchModel()
        // The switch and the track rows both start from the saved back-sound preference, so they
        // agree when the list is first built.
        switchModel.enabled = WorkoutPreferences.shouldBackSound()
        models.add(switchModel)
    }

    private fun addTitleItem(musicModels: MutableList<MusicPlaylistBaseModel>) {
        val titleModel = MusicHeaderModel()
        titleModel.titleRes = R.string.keep_playlist
        musicModels.add(titleModel)
    }

    private fun addPlaylistItems(items: MutableList<MusicPlaylistEntity.KeepMusicsEntity>, musicModels: MutableList<MusicPlaylistBaseModel>) {
        for (musicEntity in items) {
            val playlistModel = PlaylistItemModel()
            playlistModel.playlistItem = musicEntity
            playlistModel.workoutId = workoutId
            playlistModel.visible = WorkoutPreferences.shouldBackSound()
            musicModels.add(playlistModel)
        }
    }

    private object MusicSwitchFilter : Predicate<Any> {
        override fun test(item: Any): Boolean {
            return item is MusicSwitchModel
        }
    }

    private fun findSwitchModel(): MusicSwitchModel {
        // Takes the first switch row in the field adapter's data; orElse(null) feeds the cast
        // below.
        val switchModel = StreamSupport.stream(adapter.data).filter(MusicSwitchFilter).findFirst().orElse(null)
        return switchModel as MusicSwitchModel
    }
}
