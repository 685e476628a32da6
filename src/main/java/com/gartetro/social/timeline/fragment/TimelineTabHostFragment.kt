/*
 * Builds the tab list for the tab host, choosing the tab set by whether a user id came in
 * "paging_id". Each tab except the community one is a TimeLineFragment whose arguments carry the
 * mapped timeline type and the same user id. The tab strip asks this fragment for each tab's view
 * by index.
 */
package com.gartetro.social.timeline.fragment

import android.os.Bundle
import android.view.View
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.BaseTabFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2
import com.gartetro.keep.commonui.widget.tab.PagerSlidingTabStrip
import com.gartetro.keep.commonui.widget.tab.TabViewFactory
import com.gartetro.social.R
import com.gartetro.social.community.list.CommunityFragment
import com.gartetro.social.timeline.viewmodel.tabToTimelineType
import com.gartetro.social.timeline.widget.FeedTabView
import com.gartetro.social.timeline.widget.TabType

/**
 * The main "timeline" tab: the community grid, then one timeline page per feed tab. With a "paging_id" argument (a user id)
 * it shows that user's posts in all / videos / articles tabs instead.
 */
class TimelineTabHostFragment : BaseTabFragment(), TabViewFactory {
    private val userId by lazy { arguments?.getString("paging_id") }
    private val tabTypes by lazy {
        // Only a null id picks the feed tabs; any non-null id, even an empty one, picks the user's
        // tabs.
        if (userId == null) listOf(TabType.FEED_COMMUNITY, TabType.FEED_FOLLOW, TabType.FEED_EDITOR) else listOf(TabType.FEED_ALL, TabType.FEED_VIDEO, TabType.FEED_ARTICLE)
    }

    override fun getLayoutId() = R.layout.fragment_timeline_tab_host

    override fun getTabItems(): List<TabInfo2> = tabTypes.map {
        // The community tab comes ready-made from CommunityFragment instead of a timeline page.
        if (it == TabType.FEED_COMMUNITY) return@map CommunityFragment.createTab(it)
        val args = Bundle().apply {
            putInt("timeline_type", tabToTimelineType(it))
            putString("paging_id", userId)
        }
        TabInfo2(it.tabId(), TabInfo.Builder().title(getString(it.labelId())).build(), TimeLineFragment::class.java, args)
    }

    override fun setupTabStrip(tabStrip: PagerSlidingTabStrip) {
        tabStrip.setTabViewFactory(this)
    }

    /**
     * The index is read against tabTypes, so it relies on getTabItems producing tabs in the same
     * order.
     */
    override fun createTabView(index: Int, info: TabInfo): View = FeedTabView.createTab(requireContext(), tabTypes[index])
}
