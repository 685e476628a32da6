/*
 * Builds a square ImageView row for a RecyclerView, sized from a dimension resource, that reports
 * its adapter position on click and loads an image path through the shared image loader.
 */
package com.gartetro.camera.editor.sticker

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.R
import com.gartetro.keep.commonui.image.loader.ImageLoader

class StickerListItemViewHolder(parent: ViewGroup, onItemSelected: (Int) -> Unit) : RecyclerView.ViewHolder(ImageView(parent.context)) {

    init {
        val itemSize = parent.resources.getDimensionPixelSize(R.dimen.sticker_item_size)
        itemView.layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
        // The position is read when the click happens, so it reflects the current adapter
        // position.
        itemView.setOnClickListener { onItemSelected(adapterPosition) }
    }

    fun loadImage(path: String) {
        ImageLoader.getInstance().load(path, itemView as ImageView)
    }
}
