/*
 * Registers MusicItemModel rows with MusicItemPresenterFactory and gives every created presenter
 * the one onPlay callback passed to the constructor.
 */
package com.gartetro.keep.playlist

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter

class MusicListAdapter(private val onPlay : ((Playable) -> Unit)) : MultiTypeAdapter() {
    init {
        registerItemType(MusicItemModel::class.java, MusicItemPresenterFactory::class.java)
    }

    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        super.onItemCreated(itemPresenter)
        (itemPresenter as MusicItemPresenter).onPlay = onPlay
    }
}
