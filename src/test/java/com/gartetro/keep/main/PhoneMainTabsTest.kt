/*
 * Routes a main-screen schema through SchemaRouter2, catches the intent it starts from the phone
 * host, then opens MainActivity with it and checks the tab order and the selected tab. The intent
 * is checked before it is opened, so a failure shows whether routing or MainActivity went wrong.
 */
package com.gartetro.keep.main

import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P9: the main screen's schema opens MainActivity with its tabs, on the tab the schema names. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneMainTabsTest {

    @Test
    fun mainSchemaOpensItsTab() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/workouts")
        val intent = phone.nextStarted()!!
        assertEquals("keepintl://main/workouts", intent.getStringExtra("main_schema"))

        val main = phone.open<MainActivity>(intent)
        AppHost.idleFor(500)
        // single() fails the test if no MainTabsFragment, or more than one, is among the
        // activity's top-level fragments.
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        assertEquals(listOf("timeline", "home", "plan", "workouts", "me"), tabs.tabItems.map { it.tag })
        // The index is zero-based over the list above: timeline 0, home 1, plan 2, workouts 3.
        assertEquals(3, tabs.currentItem)
    }
}
