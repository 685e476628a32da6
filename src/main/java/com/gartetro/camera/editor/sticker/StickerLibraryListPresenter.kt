/*
 * Sets up a horizontal, fixed-size list once and shows sticker libraries in it. Each call to
 * bindLibraries replaces the adapter with one built for the new list.
 */
package com.gartetro.camera.editor.sticker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.data.model.social.StickerLibrary

class StickerLibraryListPresenter(private val recyclerView: RecyclerView,
                                  private val itemClickedCallback: (Int) -> Unit) {

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)
    }

    fun bindLibraries(stickerLibraryList: List<StickerLibrary>) {
        recyclerView.adapter = StickerLibraryListAdapter(stickerLibraryList, itemClickedCallback)
    }

}
