/*
 * Contract for attaching a TabContainer and registering listeners for tab clicks and selection
 * changes.
 */
package com.gartetro.keep.commonui.widget.tab

interface TabController {
    fun setTabPager(tabPager: TabContainer)

    fun setOnTabClickListener(tabClickListener: OnTabClickListener)

    fun setOnTabSelectChangeListener(tabChangeListener: OnTabSelectChangeListener)
}
