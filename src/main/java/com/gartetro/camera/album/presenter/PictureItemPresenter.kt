/*
 * Binds one MediaObject to a square grid cell in a picker. attach sizes the cell to itemSize and
 * wires two taps that go through Picker.toggleSelection. bind either does a full refresh, taking
 * the selection index from Picker and reloading the image, or, given a PickPayload for this path,
 * only updates the selection badge. updateSelection turns the zero-based selectedIndex into the
 * one-based number on the badge, and a negative index means unselected.
 */
package com.gartetro.camera.album.presenter

import android.view.View
import android.widget.TextView
import com.gartetro.camera.R
import com.gartetro.camera.album.view.PictureItemView
import com.gartetro.camera.data.PickPayload
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.camera.domain.OnMediaChangedListener
import com.gartetro.camera.domain.OnMediaItemClickedListener
import com.gartetro.camera.domain.Picker
import com.gartetro.keep.commonui.image.options.presets.CompatOptions
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder

class PictureItemPresenter(itemView: PictureItemView) : ItemPresenter<MediaObject, PictureItemView>(itemView) {

    private var clickListener: OnMediaItemClickedListener<in MediaObject>? = null
    var onMediaItemClickedListener: OnMediaItemClickedListener<in MediaObject>?
        get() = clickListener
        set(value) { clickListener = value }
    /**
     * 用于传递当前选择图片变更事件
     */
    var onMediaChangedListener: OnMediaChangedListener? = null
    /**
     * Width and height in pixels given to the cell in attach, so it must be set before attach
     * runs; left at 0, the cell gets zero size.
     */
    var itemSize: Int = 0

    override fun attach(itemViewHolder: PresenterViewHolder<in MediaObject, PictureItemView>, view: View) {
        view.layoutParams.apply {
            width = itemSize
            height = itemSize
        }
        view.findViewById<TextView>(R.id.selectedMark).setOnClickListener {
            // Tapping the badge toggles selection, and onMediaChangedListener must be set by then
            // or the !! throws.
            Picker.toggleSelection(onMediaChangedListener!!, model!!, itemViewHolder.adapterPosition)
        }
        view.findViewById<KeepImageView>(R.id.picture).setOnClickListener {
            // Tapping the image of an unselected item first selects it and then reports the click;
            // an already selected item stays selected.
            if (model!!.selectedIndex < 0) {
                Picker.toggleSelection(onMediaChangedListener!!, model!!, itemViewHolder.adapterPosition)
            }
            onMediaItemClickedListener?.onMediaItemClicked(view, itemViewHolder.adapterPosition, model!!)
        }
    }

    override fun bind(model: MediaObject, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        if (payloads == null || payloads.isEmpty()) {
            // Full bind: refresh the selection index from Picker and reload the image
            model.selectedIndex = Picker.updatePosition(model, position)
            updateSelection(model, true)
        } else {
            val payload = payloads[0]
            // A payload for another path is ignored, and a null index clears the selection by
            // storing -1.
            if (payload is PickPayload && payload.uri == model.path) {
                val index = payload.index
                model.selectedIndex = index ?: -1
                updateSelection(model)
            }
        }
    }

    private fun updateSelection(mediaObject: MediaObject, resetImage: Boolean = false) {
        // For example, selectedIndex 0 gives order 1 and the badge shows "1", while selectedIndex
        // -1 gives 0 and hides the mask and badge.
        val order = mediaObject.selectedIndex + 1
        itemView.view.apply {
            if (resetImage) {
                ImageLoader.getInstance().loadInto(mediaObject.path, findViewById<KeepImageView>(R.id.picture), CompatOptions(), null)
            }

            if (order > 0) {
                findViewById<View>(R.id.mask).visibility = View.VISIBLE
                findViewById<TextView>(R.id.selectedMark).visibility = View.VISIBLE
                findViewById<TextView>(R.id.selectedMark).text = order.toString()
            } else {
                findViewById<View>(R.id.mask).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.selectedMark).visibility = View.GONE
            }
        }

    }
}
