/*
 * Builds grid cells for media objects: createView makes a PictureItemView inside the given parent,
 * and createPresenter binds a PictureItemPresenter to that view.
 */
package com.gartetro.camera.album.adapter

import android.view.ViewGroup
import com.gartetro.camera.album.presenter.PictureItemPresenter
import com.gartetro.camera.album.view.PictureItemView
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

class PictureListProvider : PresenterFactory<MediaObject, PictureItemView> {

    override fun createView(parent: ViewGroup): PictureItemView {
        return PictureItemView(parent)
    }

    override fun createPresenter(view: PictureItemView): ItemPresenter<MediaObject, PictureItemView> {
        return PictureItemPresenter(view)
    }
}
