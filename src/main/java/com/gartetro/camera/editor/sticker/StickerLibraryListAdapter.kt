/*
 * Binds a list of sticker libraries to StickerLibraryItemViewHolder rows and passes the clicked
 * row index to itemClickedCallback.
 */
package com.gartetro.camera.editor.sticker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.data.model.social.StickerLibrary

class StickerLibraryListAdapter(private val stickerLibraryList: List<StickerLibrary>,
                                private val itemClickedCallback: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder builds this one holder type for every view
        // type.
        bindItem(holder as StickerLibraryItemViewHolder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): StickerLibraryItemViewHolder {
        return StickerLibraryItemViewHolder(parent, itemClickedCallback)
    }

    override fun getItemCount(): Int {
        return stickerLibraryList.size
    }

    fun bindItem(holder: StickerLibraryItemViewHolder, position: Int) {
        // position indexes stickerLibraryList directly, so the index the click callback receives
        // refers to this same list.
        holder.bind(stickerLibraryList[position])
    }

}
