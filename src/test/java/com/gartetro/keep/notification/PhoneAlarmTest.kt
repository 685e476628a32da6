package com.gartetro.keep.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P62: the training reminder sets a daily alarm; its firing posts a reminder; after a reboot the alarm is set again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneAlarmTest {

    @Test
    fun reminderAlarmFiresAndSurvivesReboot() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Opening the reminder screen makes the default reminder (every day, near 20:00) and sets its alarm.
        SchemaRouter2.openSchema(app, "keepintl://training_reminder")
        phone.open<ContainerActivity>(phone.nextStarted()!!)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertTrue(alarm.triggerAtMs >= System.currentTimeMillis() - 1000 && alarm.triggerAtMs - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY)

        // Firing: not trained today, so the reminder notification is posted.
        alarm.operation!!.send()
        assertTrue(AppHost.idleUntil { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size == 1 })

        // A reboot drops all alarms; the boot broadcast sets the stored one again.
        alarms.scheduledAlarms.forEach { (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it.operation) }
        assertTrue(alarms.scheduledAlarms.isEmpty())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).putExtra(Intent.EXTRA_USER_HANDLE, 0))
        AppHost.idleFor(100)
        assertEquals(alarm.triggerAtMs / 60_000, alarms.scheduledAlarms.single().triggerAtMs / 60_000)
    }
}
