/*
 * Defines the main screen's bottom tabs and routes navigation requests to the main activity. The
 * tab list is built once in the constructor and then handed out as is, and the order of the add
 * calls is the order of the tabs. Whether a feed tab appears depends on whether a SocialService is
 * available when this object is created.
 */
package com.gartetro.component

import android.content.Context
import android.os.Bundle
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.MainTab
import com.gartetro.framework.services.NavigationService
import com.gartetro.framework.services.SocialService
import com.gartetro.keep.R
import com.gartetro.keep.home.fragment.WorkoutsFragment
import com.gartetro.keep.main.MainPageLauncher
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.main.fragment.HomeFragment
import com.gartetro.keep.main.MeFragment
import com.gartetro.keep.plan.fragment.PlanFragment

class NavigationServiceImpl : NavigationService {
    /**
     * Filled only in init; getMainTabs returns this same list object, never null.
     */
    private val mainTabs = ArrayList<MainTab>()

    init {
        val colorSelector = R.color.main_tab_text_color_selector
        // Queried once at construction, so a social service that becomes available later does not
        // add the feed tab.
        val socialService = KRouter.createService(
            SocialService::class.java
        )
        // With the service there are five tabs, with timeline first; without it there are four,
        // starting at home.
        if (socialService != null) {
            mainTabs.add(
                MainTab(
                    "timeline",
                    R.string.feed,
                    R.drawable.main_tab_feed_icon_selector,
                    colorSelector,
                    socialService.getPageFragment()
                )
            )
        }
        mainTabs.add(
            MainTab(
                "home",
                R.string.intl_tab_home,
                R.drawable.main_tab_home_icon_selector,
                colorSelector,
                HomeFragment::class.java
            )
        )
        mainTabs.add(
            MainTab(
                "plan",
                R.string.tab_plan,
                R.drawable.main_tab_plan_icon_selector,
                colorSelector,
                PlanFragment::class.java
            )
        )
        mainTabs.add(
            MainTab(
                "workouts",
                R.string.intl_tab_workouts,
                R.drawable.main_tab_train_icon_selector,
                colorSelector,
                WorkoutsFragment::class.java
            )
        )
        mainTabs.add(
            MainTab(
                "me",
                R.string.intl_tab_me,
                R.drawable.main_tab_me_icon_selector,
                colorSelector,
                MeFragment::class.java
            )
        )
    }

    override fun navigate(context: Context, schema: String?, extra: Bundle?): Boolean {
        // Always targets MainActivity; the schema and extra are passed through and the launcher's
        // result is returned.
        return MainPageLauncher.launchMainPage(context, MainActivity::class.java, schema, extra)
    }

    override fun getMainTabs(): List<MainTab>? = mainTabs
}
