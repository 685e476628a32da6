package com.gartetro.keep.playlist

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

/**
 * Pairs each inflated music row with its own new MusicItemPresenter for MusicItemModel items.
 */
class MusicItemPresenterFactory :
    PresenterFactory<MusicItemViewHolder, ItemPresenter<MusicItemModel, MusicItemViewHolder>> {

    override fun createViewHolder(parent: ViewGroup): MusicItemViewHolder {
        return MusicItemViewHolder(parent)
    }

    override fun createPresenter(view: MusicItemViewHolder): ItemPresenter<MusicItemModel, MusicItemViewHolder> {
        return MusicItemPresenter(view)
    }
}
