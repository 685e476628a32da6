/*
 * Builds the view for one tab from its index and TabInfo, and may return null.
 */
package com.gartetro.keep.commonui.widget.tab

import android.view.View
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo

interface TabViewFactory {
    fun createTabView(index: Int, info: TabInfo): View?
}
