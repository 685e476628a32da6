/*
 * Lists music playlists as rows of three kinds: a switch, a header and playlist items. The view
 * and presenter for each row are picked by the ordinal of the model's item type. The constructor's
 * callbacks are only handed to presenters: switchCallback goes to the switch row, and useCallback
 * and musicUnLockListener go to each item row.
 */
package com.gartetro.keep.workouts.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.view.SettingItemSwitch
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.playlist.MusicEntityListener
import com.gartetro.keep.playlist.MusicPlaylistItemPresenter
import com.gartetro.keep.workouts.intro.MusicPlaylistHeaderPresenter
import com.gartetro.keep.workouts.intro.SettingSwitchPresenter
import com.gartetro.keep.workouts.model.MusicPlaylistBaseModel
import com.gartetro.keep.workouts.model.MusicPlaylistBaseModel.ItemType
import com.gartetro.keep.workouts.view.MusicPlaylistHeaderView
import com.gartetro.keep.workouts.view.MusicPlaylistItemView

/**
 * 可以用的歌单
 */
class MusicPlaylistAdapter(private val switchCallback: (Boolean) -> Unit,
                           private val useCallback: () -> Unit,
                           private val musicUnLockListener: MusicEntityListener) : PresenterRecyclerAdapter<MusicPlaylistBaseModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return when (ItemType.values()[viewType]) {
            // The inflated layout is cast to PresenterView here and to SettingItemSwitch in
            // createPresenter, so its root view must be both.
            ItemType.SWITCH -> ViewUtils.inflate(parent, R.layout.item_music_playlist_switch) as PresenterView
            ItemType.HEADER -> MusicPlaylistHeaderView.creator.inflate(parent)
            ItemType.ITEM -> MusicPlaylistItemView.inflate(parent)
        }
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        // The type lookup mirrors createView. An out-of-range view type throws, and any new
        // ItemType constant must be added to both exhaustive whens.
        val itemType = ItemType.values()[viewType]
        return when (itemType) {
            ItemType.SWITCH -> SettingSwitchPresenter(view as SettingItemSwitch, switchCallback)
            ItemType.HEADER -> MusicPlaylistHeaderPresenter(view as MusicPlaylistHeaderView)
            ItemType.ITEM -> MusicPlaylistItemPresenter(view as MusicPlaylistItemView, useCallback, musicUnLockListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the ordinal keeps these view types in step with the values() lookups in both
        // factory methods.
        return data[position].itemType.ordinal
    }
}
