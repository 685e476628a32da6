/*
 * Calls TrainAlarmManager's helpers with fixed inputs and compares exact keys, strings and ranges.
 * Day arrays have seven entries indexed by day, and the expected text shows index 1 as Mon and
 * index 3 as Wed.
 */
package com.gartetro.keep.notification.utils

import com.gartetro.keep.KeepApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The reminder alarm's rules: its key, its text, its repeat description and the default time near 20:00. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class AlarmRulesTest {

    @Test
    fun alarmKeyTextRepeatAndDefaultTime() {
        // With lazy application loading, this call creates the application before the manager is
        // used.
        RuntimeEnvironment.getApplication()
        val everyDay = BooleanArray(7) { true }
        val monWed = BooleanArray(7) { it == 1 || it == 3 }
        // Exact keys for two inputs pin the key format, so any change in how hour, minute or days
        // enter the key fails here.
        assertEquals(2005127, TrainAlarmManager.buildAlarmKey(20, 5, everyDay))
        assertEquals(905010, TrainAlarmManager.buildAlarmKey(9, 5, monWed))

        val alarm = TrainAlarmManager.createAlarm(9, 5, monWed)
        assertEquals("9:05", alarm.textTime)
        assertEquals("Mon Wed", TrainAlarmManager.getRepeatDescription(alarm))
        assertEquals("Every day", TrainAlarmManager.getRepeatDescription(TrainAlarmManager.createAlarm(7, 0, everyDay)))
        // An all-false array, which is the BooleanArray default, gives Never.
        assertEquals("Never", TrainAlarmManager.getRepeatDescription(TrainAlarmManager.createAlarm(7, 0, BooleanArray(7))))

        repeat(50) {
            val default = TrainAlarmManager.createDefaultAlarm()
            val minutes = default.hour * 60 + default.minute
            // The range binds looser than the arithmetic, so it is 1171..1229 minutes, 19:31 to
            // 20:29 inclusive. Fifty calls check that each default lands inside it.
            assertTrue(minutes in 19 * 60 + 31..20 * 60 + 29)
            assertEquals(-1, default.alarmType)
        }
    }
}
