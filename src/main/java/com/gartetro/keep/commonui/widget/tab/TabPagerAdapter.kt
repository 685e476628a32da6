/*
 * PagerAdapter base that adds tab management. Subclasses hold a list of TabInfo2, find a tab's
 * position by name, and control pager and per-tab visibility, fragment retention, and the
 * arguments Bundle for each position.
 */
package com.gartetro.keep.commonui.widget.tab

import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2

abstract class TabPagerAdapter : PagerAdapter() {
    abstract fun setTabs(tabs: List<TabInfo2>)

    abstract fun getTabPosition(name: String): Int

    abstract fun getTabs(): MutableList<TabInfo2>?

    abstract fun setPagerVisible(visible: Boolean)

    abstract fun setRetainFragments(retain: Boolean)

    abstract fun setTabVisible(position: Int, visible: Boolean)

    abstract fun setTabArguments(position: Int, arguments: Bundle?)
}
