/*
 * Binds one picture row by handing the model to an ImagePagerItemPresenter over the same view.
 * Taps come back through IMultiImageClickListener and open the gallery.
 */
package com.gartetro.social.timeline.mvp.presenter

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.social.timeline.gallery.GalleryActivity
import com.gartetro.social.timeline.gallery.IMultiImageClickListener
import com.gartetro.social.timeline.mvp.model.SingleImageModel
import com.gartetro.social.timeline.mvp.view.TimelineSingleImageView
import com.gartetro.social.timeline.presenter.ImagePagerItemPresenter

/**
 * One picture of an entry; loads like a pager page and opens the gallery on a tap.
 */
class SingleImagePresenter(view: TimelineSingleImageView) :
    ItemPresenter<SingleImageModel, TimelineSingleImageView>(view), IMultiImageClickListener {
    /**
     * Registering this presenter as the listener is what routes image taps to onImageClick.
     */
    private val imagePresenter = ImagePagerItemPresenter(view).also { it.setClickListener(this) }

    override fun bind(model: SingleImageModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        imagePresenter.bind(model)
    }

    override fun onImageClick() {
        // The gallery gets a one-picture list starting at index 0; before any model is bound a tap
        // does nothing.
        model?.let { GalleryActivity.launch(itemView.context, arrayListOf(it.imagePath), 0, "", true) }
    }
}
