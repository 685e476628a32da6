/*
 * Horizontal row of equal-width text tabs in which at most one tab is activated at a time. setTabs
 * adds one TextView per Tab, stores the listener and selects index 0. A click selects the clicked
 * child's index through the same current setter. The setter clears the activated flag on the old
 * child, sets it on the new one, and passes the listener the Tab kept in the child's tag.
 */
package com.gartetro.keep.commonui.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.commonui.R

class SimpleTabLayout : LinearLayout {

    private var tabSelectListener: OnTabSelectedListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
    }

    var current = -1
        set(position) {
            // Selecting the same index again, or an index out of range, is ignored, so the
            // listener only hears real changes. With no tabs, current stays -1.
            if (position == current || position >= childCount || position < 0) {
                return
            }
            if (current >= 0) {
                getChildAt(current).isActivated = false
            }
            getChildAt(position).isActivated = true
            // The listener runs before field is updated, so reading current inside the callback
            // still gives the old index.
            tabSelectListener?.onTabSelected(position, getChildAt(position).tag as Tab)
            field = position
        }

    /**
     * Tabs are appended to any existing ones. If current is already 0, the assignment below is
     * ignored and the listener is not called.
     */
    fun setTabs(tabs: List<Tab>, listener: OnTabSelectedListener?) {
        for (tab in tabs) {
            addTab(tab)
        }
        this.tabSelectListener = listener
        // The listener is assigned first, so the initial selection of tab 0 reaches it.
        this.current = 0
    }

    private fun addTab(tab: Tab) {
        val tabView = TextView(context)
        tabView.gravity = Gravity.CENTER
        tabView.setTextColor(resources.getColor(R.color.white))
        tabView.textSize = 15f
        tabView.setBackgroundResource(R.drawable.bg_simple_tab)
        tabView.isActivated = false
        tabView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // indexOfChild maps the clicked view back to its position, so the third tab gives
                // 2.
                current = this@SimpleTabLayout.indexOfChild(v)
            }
        })
        tabView.setText(tab.title)
        // The tag carries the Tab so that the current setter can hand it to the listener.
        tabView.tag = tab
        addView(tabView)
        (tabView.layoutParams as LayoutParams).run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            weight = 1f
        }
    }

    interface Tab {
        /**
         * Passed to setText as a string resource id.
         */
        val title: Int
    }

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, tab: Tab)
    }
}
