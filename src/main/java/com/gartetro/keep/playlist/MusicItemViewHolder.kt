/*
 * Wraps one listitem_music row as an ItemView. The layout is inflated against parent on the first
 * read of view and the same view is returned after that.
 */
package com.gartetro.keep.playlist

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.featurebase.R

class MusicItemViewHolder(parent: ViewGroup) : ItemView {

    override val view: View
        get() = itemView

    private val itemView by lazy {
        ViewUtils.inflate(parent, R.layout.listitem_music)
    }
}
