/*
 * A video row view whose getters look up the cover, duration, title and description by id inside
 * the inflated layout. Nothing is cached: each call searches again and returns null when the
 * layout has no such id.
 */
package com.gartetro.social.timeline.mvp.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.social.R

class TimelineVideoView(parent: ViewGroup,
                        @LayoutRes layoutRes: Int) : LazyItemView(parent, layoutRes) {

    fun getCover(): KeepImageView? = view.findViewById<KeepImageView>(R.id.cover)
    fun getDurationLabel(): TextView? = view.findViewById<TextView>(R.id.durationLabel)
    fun getTitleView(): TextView? = view.findViewById<TextView>(R.id.title)
    fun getDescription(): TextView? = view.findViewById<TextView>(R.id.description)
}
