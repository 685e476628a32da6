/*
 * Lists media buckets, building each row through LibraryListProvider.
 */
package com.gartetro.camera.album.adapter

import com.gartetro.camera.album.presenter.LibraryItemPresenter
import com.gartetro.camera.data.media.MediaBucket
import com.gartetro.camera.domain.OnMediaItemClickedListener
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter

class LibraryListAdapter(private val itemClickListener: OnMediaItemClickedListener<in MediaBucket>) : MultiTypeAdapter() {

    init {
        registerItemType(MediaBucket::class.java, LibraryListProvider::class.java)
    }

    /**
     * Each LibraryItemPresenter is given the click listener passed to this adapter; other
     * presenter types are left untouched.
     */
    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        if (itemPresenter is LibraryItemPresenter) {
            itemPresenter.onMediaItemClickedListener = itemClickListener
        }
    }
}
