/*
 * Drives the real main screen through a schema link and checks the tab red dots, first after
 * start-up and then after the me tab is shown. The dot views are collected once from the window's
 * view tree. Later checks read those same view objects, so they see visibility changes without
 * searching the tree again. The dot state is read through AppHost waits, because it settles only
 * after the activity has opened.
 */
package com.gartetro.keep.notification

import android.view.View
import android.view.ViewGroup
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.MainTabsFragment
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.notification.reddot.RedDotTabView
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P65: the main screen puts a red dot on the "me" tab each new day; the daily check-in there clears it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneRedDotTest {

    /**
     * Depth-first search that returns the redDot child of each RedDotTabView, in child order. It
     * does not look inside a tab view for more tabs, so a list index matches a tab position.
     */
    private fun dots(view: View): List<View> = when {
        view is RedDotTabView -> listOf(view.findViewById(R.id.redDot))
        view is ViewGroup -> (0 until view.childCount).flatMap { dots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun meTabDotShowsUntilCheckIn() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/home")
        val main = phone.open<MainActivity>(phone.nextStarted()!!)
        // Lets the start-up work that decides the dots finish before they are read.
        AppHost.idleFor(2500)
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        val dots = dots(main.window.decorView)
        // On a fresh day only index 4, the me tab, carries a dot.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE), dots.map { it.visibility })

        // Showing the me tab checks in (5 coins in the daily dialog), which hides the dot.
        tabs.selectTab(4)
        assertTrue(AppHost.idleUntil { dots[4].visibility == View.INVISIBLE })
    }
}
