/*
 * Checks the daily red dot rule through RedDotReminder, using a listener on RedDotDispatcher that
 * records each event's hidden flag in arrival order. The rule keeps its state in the
 * red_dot_reminder shared preferences. The test moves the stored check time back by one day to act
 * as the next day.
 */
package com.gartetro.keep.notification.reddot

import android.content.Context
import com.gartetro.keep.KeepApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The red dot shows on the first check of a day, not again that day; a check-in hides it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class RedDotRulesTest {

    @Test
    fun dotOncePerDayUntilCheckIn() {
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<Boolean>()
        val listener = object : RedDotListener {
            // Only events of type 1 reach this listener.
            override fun subscribedEvents() = listOf(1)
            override fun onRedDotEvent(event: RedDotEvent) {
                events.add(event.hidden)
            }
        }
        RedDotDispatcher.register(listener)

        RedDotReminder.checkAndNotify(app)
        // The second check on the same day sends nothing, so the list still holds one shown event.
        RedDotReminder.checkAndNotify(app)
        assertEquals(listOf(false), events)
        RedDotReminder.notifyRedDot(true)
        assertEquals(listOf(false, true), events)

        // A check stored a day earlier shows the dot again.
        val prefs = app.getSharedPreferences("red_dot_reminder", Context.MODE_PRIVATE)
        // commit writes synchronously, so the next check already reads the time moved back by
        // 86,400,000 ms.
        prefs.edit().putLong("last_check_in", System.currentTimeMillis() - 24 * 3600 * 1000L).commit()
        RedDotReminder.checkAndNotify(app)
        assertEquals(listOf(false, true, false), events)
    }
}
