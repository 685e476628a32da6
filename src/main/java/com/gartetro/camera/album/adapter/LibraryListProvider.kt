/*
 * Builds list rows for media buckets: createView makes a LibraryItemView inside the given parent,
 * and createPresenter binds a LibraryItemPresenter to that view.
 */
package com.gartetro.camera.album.adapter

import android.view.ViewGroup
import com.gartetro.camera.album.presenter.LibraryItemPresenter
import com.gartetro.camera.album.view.LibraryItemView
import com.gartetro.camera.data.media.MediaBucket
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

class LibraryListProvider : PresenterFactory<MediaBucket, LibraryItemView> {
    override fun createView(parent: ViewGroup): LibraryItemView {
        return LibraryItemView(parent)
    }

    override fun createPresenter(view: LibraryItemView): ItemPresenter<MediaBucket, LibraryItemView> {
        return LibraryItemPresenter(view)
    }
}
