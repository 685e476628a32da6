/*
 * Binds one MediaBucket to a library row. bind loads the first media object's path into the
 * picture view when the bucket has any, and fills the name and photo-count labels. attach wires a
 * row click that reports the bucket and adapter position to onMediaItemClickedListener.
 */
package com.gartetro.camera.album.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.camera.R
import com.gartetro.camera.album.view.LibraryItemView
import com.gartetro.camera.data.media.MediaBucket
import com.gartetro.camera.domain.OnMediaItemClickedListener
import com.gartetro.keep.commonui.image.options.presets.CompatOptions
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder

class LibraryItemPresenter(itemView: LibraryItemView) : ItemPresenter<MediaBucket, LibraryItemView>(itemView) {

    var onMediaItemClickedListener: OnMediaItemClickedListener<in MediaBucket>? = null

    override fun attach(itemViewHolder: PresenterViewHolder<in MediaBucket, LibraryItemView>, view: View) {
        view.setOnClickListener {
            // The model is read when the click happens, so a click before bind has set a model
            // throws; a null listener turns the click into a no-op.
            onMediaItemClickedListener?.onMediaItemClicked(view, itemViewHolder.adapterPosition, model!!)
        }
    }

    override fun bind(model: MediaBucket, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)

        val view = itemView.view

        // An empty bucket leaves the picture view untouched.
        if (model.hasMediaObjects()) {
            ImageLoader.getInstance().loadInto(model.mediaObjects[0].path, view.findViewById<ImageView>(R.id.picture), CompatOptions(), null)
        }
        view.findViewById<TextView>(R.id.label).text = model.bucketName

        // The count goes in as a string, so a count of 12 fills the format argument with "12".
        view.findViewById<TextView>(R.id.info).text = view.context.getString(R.string.photo_count, "" + model.count)
    }
}
