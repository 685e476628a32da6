/*
 * Shows a list of sticker strings in StickerListItemViewHolder rows and reports a click with the
 * string itself rather than its index.
 */
package com.gartetro.camera.editor.sticker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickerListAdapter(private val stickerList: List<String>,
                         onItemClicked: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Translates the holder's index into the matching stickerList entry before calling
     * onItemClicked, so the caller receives the sticker string.
     */
    private val onItemSelected: (Int) -> Unit = {
        onItemClicked(stickerList[it])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as StickerListItemViewHolder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): StickerListItemViewHolder {
        return StickerListItemViewHolder(parent, onItemSelected)
    }

    override fun getItemCount(): Int {
        return stickerList.size
    }

    fun bindItem(holder: StickerListItemViewHolder, position: Int) {
        // The same entry that is loaded as the image is the one handed to the click callback.
        holder.loadImage(stickerList[position])
    }

}
