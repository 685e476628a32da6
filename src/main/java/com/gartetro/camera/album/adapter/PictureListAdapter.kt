/*
 * Lists media objects in a grid of fixed-size cells, building each cell through
 * PictureListProvider. It gives each PictureItemPresenter the cell size, the click listener and
 * itself as change listener, so pick changes come back here and refresh just that item.
 */
package com.gartetro.camera.album.adapter

import com.gartetro.camera.album.presenter.PictureItemPresenter
import com.gartetro.camera.data.PickPayload
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.camera.domain.OnMediaChangedListener
import com.gartetro.camera.domain.OnMediaItemClickedListener
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter

class PictureListAdapter(private val itemSize: Int, private val itemClickListener: OnMediaItemClickedListener<in MediaObject>)
    : MultiTypeAdapter(), OnMediaChangedListener {

    init {
        registerItemType(MediaObject::class.java, PictureListProvider::class.java)
    }

    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        if (itemPresenter is PictureItemPresenter) {
            // Each presenter is given the item size once, when it is created.
            itemPresenter.itemSize = itemSize
            // Setting this adapter as the change listener routes pick changes back to
            // onMediaChanged.
            itemPresenter.onMediaChangedListener = this
            itemPresenter.onMediaItemClickedListener = itemClickListener
        }
    }

    override fun onMediaChanged(position: Int, payload: PickPayload) {
        // Out-of-range positions are ignored: with 5 items, positions 0 to 4 refresh and 5 or -1
        // do nothing.
        if (position in 0..(itemCount - 1))
            // Passing the payload lets the item take a partial refresh instead of a full rebind.
            notifyItemChanged(position, payload)
    }
}
