/*
 * Shows one sticker library as a label and a cover image, and reports clicks by adapter position.
 */
package com.gartetro.camera.editor.sticker

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.social.StickerLibrary

class StickerLibraryItemViewHolder(parent: ViewGroup, private val itemClickedCallback: (Int) -> Unit)
    : RecyclerView.ViewHolder(
        ViewUtils.inflate(parent, R.layout.listitem_sticker_library)
) {

    init {
        // adapterPosition is read at click time, so the callback gets the current position. It is
        // RecyclerView.NO_POSITION (-1) while that position is unknown.
        itemView.setOnClickListener { itemClickedCallback.invoke(adapterPosition) }
    }

    fun bind(stickerLibrary: StickerLibrary) {
        itemView.findViewById<TextView>(R.id.label).text = stickerLibrary.name
        val coverUrl = stickerLibrary.cover
        // A null or empty cover skips loading and clears the picture.
        if (!coverUrl.isNullOrEmpty()) {
            itemView.findViewById<KeepImageView>(R.id.picture).loadUrl(coverUrl!!)
        } else {
            // Holders are recycled, so without clearing, the previous library's cover would stay
            // visible.
            itemView.findViewById<KeepImageView>(R.id.picture).setImageDrawable(null)
        }

    }

}
