package com.gartetro.keep.coins

import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.coins.CoinsEventEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A one-time task is reported until it succeeded once, then never again; check-ins are always reported. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class CoinsEventRulesTest {

    @Test
    fun oneTimeTasksReportOnce() = PhoneHost(signedIn = true).use {
        val earned = mutableListOf<Pair<String?, Int>>()
        val callback = object : CoinsEventCallback {
            override fun onEventReportSuccess(data: CoinsEventEntity.CoinsEventData) {
                earned.add(data.event to data.coins)
            }
        }
        report(CoinsEventType.SYNC_CALENDER, null, callback)
        AppHost.idleUntil { earned.size == 1 }
        report(CoinsEventType.SYNC_CALENDER, null, callback)
        report(CoinsEventType.CHECK_IN, null, callback)
        AppHost.idleUntil { earned.size == 2 }
        report(CoinsEventType.CHECK_IN, null, callback)
        AppHost.idleUntil { earned.size == 3 }
        // The second calendar sync is not sent; the second check-in that day earns nothing.
        assertEquals(listOf("syncCalender" to 10, "checkIn" to 5, "checkIn" to 0), earned)
    }
}
