/*
 * Row view for the library list: listitem_library is inflated into the given parent the first time
 * view is read, and later reads return that same view.
 */
package com.gartetro.camera.album.view

import android.view.View
import android.view.ViewGroup
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView

class LibraryItemView(
    private val parent: ViewGroup
) : ItemView {

    private val itemViewLazy = lazy {
        ViewUtils.inflate(parent, R.layout.listitem_library)
    }

    override val view: View
        get() = resolveItemView()

    private fun resolveItemView(): View {
        return itemViewLazy.value
    }
}
