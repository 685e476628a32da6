/*
 * Hosts the main tab pager. The tab list comes from NavigationService.getMainTabs, and this
 * fragment, as the TabViewFactory, draws each tab with RedDotTabView. Three strip listeners share
 * state. A click interceptor turns guest taps on positions 0 and 4 into login requests. A click
 * listener records selectedTabIndex and refreshes the timeline when it is tapped again. A select
 * listener switches the status bar style, dark only on "me". All three look tabs up by strip
 * position in tabItems, so the order from getMainTabs must match the strip.
 */
package com.gartetro.keep.main

import android.os.Bundle
import android.view.View
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.NavigationService
import com.gartetro.framework.services.SocialService
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.pager.TabFragmentAdapter
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.pager.TabHostPagerFragment
import com.gartetro.keep.commonui.widget.KeepTipsView
import com.gartetro.keep.commonui.widget.tab.OnTabClickListener
import com.gartetro.keep.commonui.widget.tab.OnTabSelectChangeListener
import com.gartetro.keep.commonui.widget.tab.PagerSlidingTabStrip
import com.gartetro.keep.commonui.widget.tab.TabContainer
import com.gartetro.keep.commonui.widget.tab.TabPagerAdapter
import com.gartetro.keep.commonui.widget.tab.TabViewFactory
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.notification.reddot.RedDotTabView
import com.gartetro.keep.utils.StatusBarHelper

class MainTabsFragment : TabHostPagerFragment(), TabViewFactory {

    private var accountService: AccountService? = null
    /**
     * -1 means no tab has been clicked yet, so the first tap on the timeline tab never counts as a
     * repeat tap. Only onTabClick writes this field.
     */
    private var selectedTabIndex: Int = -1

    override fun createAdapter(): TabPagerAdapter = createTabAdapter()

    /**
     * Returns null when NavigationService is unavailable. Otherwise it returns one TabInfo2 per
     * main tab, in service order, tagged with the tab's tabId.
     */
    override fun getTabItems(): List<TabInfo2>? {
        return KRouter.instance
            .createService(NavigationService::class.java)
            ?.getMainTabs()
            ?.map {
                TabInfo.Builder()
                    .title(resources.getText(it.titleRes).toString())
                    .icon(it.iconRes)
                    .selectedIcon(it.selectedIconRes)
                    .run {
                        // Only the tab whose id is "me" gets badge type 1. Every other tab keeps
                        // the builder's default badge.
                        if ("me" == it.tabId)
                            setBadgeType(1)
                        build()
                    }
                    .run { TabInfo2(it.tabId, this, it.fragmentClass, arguments) }
            }
            ?.toList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSwipeEnabled(false)
        setLazyLoadEnabled(false)
        setKeepAlive(true)
        // This service is used only by the click interceptor. If it is unavailable, a consumed
        // guest click does nothing.
        accountService = KRouter.instance.createService(AccountService::class.java)
        showMoreContentTipsIfNeeded()
        // Starts with a light status bar. The select listener below then switches the style per
        // tab.
        StatusBarHelper.setLightStatusBar(activity!!)
    }

    override fun setupTabStrip(tabStrip: PagerSlidingTabStrip) {
        tabStrip.setTabViewFactory(this)

        tabStrip.setOnClickInterceptor(object : PagerSlidingTabStrip.ClickInterceptor {
            override fun shouldConsumeClick(index: Int): Boolean {
                // Clicks on tabs 0 and 4 are consumed only while logged out. A consumed click
                // asks the guest to log in instead of switching tabs.
                return (index == 0 || index == 4) &&
                    !LoginStateChecker.isLoggedIn()
            }

            override fun onClickConsumed(index: Int) {
                // context!! throws if the fragment is detached when a consumed click arrives.
                accountService?.requestLogin(context!!)
            }
        })
        tabStrip.setOnTabClickListener(object : OnTabClickListener {
            override fun onTabClick(position: Int, tabView: View) {
                // The position indexes tabItems directly. A strip with more tabs than getTabItems
                // returned would fail here.
                val tabFragmentDelegate = tabItems[position]
                if ("timeline" == tabFragmentDelegate.tag) {
                    // A tap only refreshes when it lands on the timeline tab while that tab is
                    // already the recorded selection. For example, tapping position 1, then
                    // position 1 again, triggers notifyRefresh on the second tap only.
                    if (selectedTabIndex == position) {
                        //选中状态下再点击进行以下操作
                        val socialService = KRouter.instance.createService(SocialService::class.java)
                        socialService?.notifyRefresh()
                    }
                }
                selectedTabIndex = position
            }
        })
        tabStrip.setOnTabSelectChangeListener(object : OnTabSelectChangeListener {
            override fun onTabSelectChange(position: Int, tabView: View, isJustNow: Boolean) {
                // The listener can fire after the fragment has left its activity. Returning here
                // keeps the activity!! calls below from throwing.
                if (activity == null) {
                    return
                }
                val tabFragmentDelegate = tabItems[position]
                if ("me" == tabFragmentDelegate.tag) {
                    StatusBarHelper.setDarkStatusBar(activity!!)
                } else {
                    StatusBarHelper.setLightStatusBar(activity!!)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_tabs
    }

    override fun createTabContainer(): TabContainer {
        return findViewById(R.id.tab_fragment_container) as TabContainer
    }

    /**
     * 配置TabFragment的ViewPager的Adapter
     */
    fun createTabAdapter(): TabFragmentAdapter {
        return TabFragmentAdapter(context, childFragmentManager)
    }

    /**
     * Each tab view is built from the icon pair, title and event list in its TabInfo. activity!!
     * requires the fragment to be attached.
     */
    override fun createTabView(position: Int, tab: TabInfo): View? {
        return RedDotTabView.createTabView(
            activity!!,
            tab.iconRes,
            tab.selectedIconRes,
            tab.title,
            tab.eventList
        )
    }

    /**
     * Does nothing for logged-in users. For a guest, the tip is shown only while the preference
     * flag is false. The flag is set and saved right after showing, so the tip appears at most
     * once until that preference is reset.
     */
    private fun showMoreContentTipsIfNeeded() {
        if (LoginStateChecker.isLoggedIn()) {
            return
        }

        if (!PreferenceHub.instance.notDeleteWhenLogoutDataProvider.isFeedTabTips) {
            requireView().findViewById<KeepTipsView>(R.id.moreContentTips).show()
            PreferenceHub.instance.notDeleteWhenLogoutDataProvider.isFeedTabTips = true
            PreferenceHub.instance.notDeleteWhenLogoutDataProvider.save()
        }
    }

    fun getPageName(): String = "home"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
