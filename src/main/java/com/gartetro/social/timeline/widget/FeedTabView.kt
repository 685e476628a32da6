/*
 * Builds the text-view tabs for the timeline tab host. createTab turns a TabType into its label
 * resource, and inflateTab inflates the tab layout and sets that label on it.
 */
package com.gartetro.social.timeline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.social.R

class FeedTabView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        fun createTab(context: Context, tabType: TabType): FeedTabView {
            return inflateTab(context, tabType.labelId())
        }

        private fun inflateTab(context: Context, labelId: Int): FeedTabView {
            // The layout's root view must be a FeedTabView, because the cast throws
            // ClassCastException otherwise. The view is inflated without a parent, so the caller
            // must attach it.
            return (View.inflate(context, R.layout.layout_timeline_tab_host_tab, null) as FeedTabView).apply {
                setText(labelId)
            }
        }
    }
}
