/*
 * Gives the adapter a MusicItemViewHolder for each parent and a new MusicItemPresenter for each
 * view holder, so every MusicItemModel row has its own presenter.
 */
package com.gartetro.keep.playlist

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

class MusicItemPresenterFactory :
    PresenterFactory<MusicItemModel, MusicItemViewHolder> {

    override fun createView(parent: ViewGroup): MusicItemViewHolder {
        return MusicItemViewHolder(parent)
    }

    override fun createPresenter(itemView: MusicItemViewHolder): ItemPresenter<MusicItemModel, MusicItemViewHolder> {
        return MusicItemPresenter(itemView)
    }
}
