package com.gartetro.tv.trainer.intl

import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.preference.PreferenceHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** T16: each start stores the installed version, and the launch event reaches the analytics upload. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvHousekeepingTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun startStoresVersionAndUploadsLaunchEvent() {
        assertEquals(1, PreferenceHub.systemDataProvider.lastVersion)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Events go up in batches, at the latest five minutes after the first one.
        assertTrue(AppHost.idleUntil(20_000) {
            AppHost.idleFor(60_000)
            tv.backend.uploadedEvents().any { it.contains("\"tv_launch\"") }
        })
    }
}
