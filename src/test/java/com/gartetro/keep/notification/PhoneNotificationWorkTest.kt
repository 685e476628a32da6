/*
 * Starts the signed-in app from the splash, asks WorkManager for the work tagged with
 * NotificationWork's class name and checks that exactly one is enqueued. A direct second call to
 * scheduleReminder must leave the count at one.
 */
package com.gartetro.keep.notification

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.notification.work.NotificationWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P64: a signed-in start enqueues the periodic notification check once; its flag keeps it from being enqueued twice. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneNotificationWorkTest {

    @Test
    fun startSchedulesPeriodicReminder() = PhoneHost(signedIn = true).use { phone ->
        phone.startFromSplash()
        // Lets the start-up path enqueue its work before WorkManager is queried.
        AppHost.idleFor(200)
        // get() blocks on the returned future, so the list holds the state at this point.
        val works = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(NotificationWork::class.java.name).get()
        assertEquals(1, works.size)
        assertEquals(WorkInfo.State.ENQUEUED, works[0].state)
        NotificationWork.scheduleReminder(RuntimeEnvironment.getApplication())
        assertEquals(1, WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(NotificationWork::class.java.name).get().size)
    }
}
