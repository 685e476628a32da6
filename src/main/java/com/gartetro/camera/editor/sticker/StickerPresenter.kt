/*
 * Wires the sticker panel. bind() gets the StickerViewModel shared by the hosting activity,
 * observes its sticker libraries and then starts loading them. Each non-null list is rendered into
 * the library RecyclerView and passed to the drawer presenter, and tapping a library position
 * opens the drawer at that position.
 */
package com.gartetro.camera.editor.sticker

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.R
import com.gartetro.keep.data.model.social.StickerLibrary

class StickerPresenter(
    private val view: View,
    onItemSelected: (String) -> Unit
) {
    private val drawerPresenter = StickerDrawerPresenter(view, onItemSelected)
    private val itemClickedCallback = { position: Int ->
        drawerPresenter.openDrawer(position)
    }

    fun bind() {
        // The cast throws ClassCastException unless the view's context is a FragmentActivity.
        val activity = view.context as FragmentActivity
        val viewModel = ViewModelProviders.of(activity).get(StickerViewModel::class.java)
        viewModel.getStickers().observe(activity, Observer {
            it?.let { libraries ->
                renderLibraries(libraries)
            }
        })
        viewModel.loadStickers(activity)
    }

    private fun renderLibraries(libraries: List<StickerLibrary>) {
        val list = view.findViewById<RecyclerView>(R.id.stickerLibraryList)
        // Each emission creates a new list presenter, while the same drawer presenter is reused.
        StickerLibraryListPresenter(list, itemClickedCallback).bindLibraries(libraries)
        drawerPresenter.setStickerLibraries(libraries)
    }
}
