/*
 * Logs 49 events and checks that none are uploaded, then logs the 50th and waits for all 50 to
 * reach the backend.
 */
package com.gartetro.keep.intl.analytics

import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** P85: events wait in their database and go up as soon as a full batch of 50 is there. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnalyticsUploadTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun aFullBatchIsUploadedAtOnce() {
        repeat(49) { Analytics.logEvent("workout_view", "index", it.toString()) }
        // The condition is never true, so this idles the whole 2000 ms, giving a short batch time
        // to go up if it would.
        AppHost.idleUntil(2000) { false }
        assertEquals(0, tv.backend.uploadedEvents().size)

        Analytics.logEvent("workout_view", "index", "49")
        assertTrue(AppHost.idleUntil { tv.backend.uploadedEvents().size == 50 })
        assertTrue(tv.backend.uploadedEvents().all { it.contains("\"workout_view\"") })
    }
}
