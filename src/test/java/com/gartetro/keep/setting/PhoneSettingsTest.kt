/*
 * Covers three settings flows and the notification list with one signed-in phone host whose
 * backend holds the server state. A notification is seeded on the backend first, then MeFragment
 * is hosted in a bare FragmentActivity so its rows can start the settings container. Each later
 * screen opens from the intent the previous click queued. Reminder state is read from
 * TrainAlarmManager, and privacy and notification state from the backend, so each check proves the
 * change reached storage and not just the view. The steps share the settings screen and the me
 * fragment and must run in this order.
 */
package com.gartetro.keep.setting

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.commonui.view.SettingItemSwitch
import com.gartetro.keep.commonui.widget.KeepSwitchButton
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.MeFragment
import com.gartetro.keep.notification.utils.TrainAlarmManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P48: from the me tab, settings lead to the training reminder and privacy; the notification list reads and deletes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneSettingsTest {

    @Test
    fun settingsRemindersPrivacyAndNotifications() = PhoneHost(signedIn = true).use { phone ->
        val notifications = phone.backend.settings
        // Seeds exactly one message for the signed-in user before any list is opened, so the
        // notifications section later expects a single row.
        notifications.notify(phone.token, "Fitapp", "Your plan starts today", "")
        val me = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // just below.
        me.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()

        me.findViewById<View>(R.id.itemSettings).performClick()
        val settings = phone.open<ContainerActivity>(phone.nextStarted()!!)

        // Reminders: the default alarm is made on first sight; switching it off stores it off.
        settings.findViewById<View>(R.id.itemSettingsReminder).performClick()
        val reminder = phone.open<ContainerActivity>(phone.nextStarted()!!)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(TrainAlarmManager.getOrCreateAlarm(app).isOn)
        // The click goes to the inner KeepSwitchButton found by btn_switch inside the reminder
        // row.
        reminder.findViewById<SettingItemSwitch>(R.id.itemReminderSwitch).findViewById<KeepSwitchButton>(R.id.btn_switch).performClick()
        // Reading the alarm again after the click checks the stored state rather than how the
        // switch is drawn.
        assertFalse(TrainAlarmManager.getOrCreateAlarm(app).isOn)
        // A new reminder time keeps the switched-off reminder off.
        reminder.findViewById<View>(R.id.itemReminderTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Gives the work queued by the dialog's positive button 200 ms to run; the expected hour 7
        // is the one passed to updateTime.
        AppHost.idleFor(200)
        assertEquals(7, TrainAlarmManager.getOrCreateAlarm(app).hour)
        assertFalse(TrainAlarmManager.getOrCreateAlarm(app).isOn)

        // Privacy: "only me" is checked once the backend took it.
        settings.findViewById<View>(R.id.itemSettingsPrivacy).performClick()
        val privacy = phone.open<ContainerActivity>(phone.nextStarted()!!)
        val onlyMe = privacy.findViewById<CheckedTextView>(R.id.optionPrivacyMe)
        // Waits until the screen shows the backend's starting value, everyone, before clicking, so
        // a late initial load cannot overwrite the choice made next.
        assertTrue(AppHost.idleUntil { privacy.findViewById<CheckedTextView>(R.id.optionPrivacyEveryone).isChecked })
        onlyMe.performClick()
        assertTrue(AppHost.idleUntil { onlyMe.isChecked })
        // After the click the backend reports privacy value 2 for this token, the value this
        // screen sent for only me.
        assertEquals(2, notifications.privacy(phone.token))

        // Notifications: a tap marks the message read, a long press deletes it.
        me.findViewById<View>(R.id.itemNotifications).performClick()
        val list = phone.open<ContainerActivity>(phone.nextStarted()!!).findViewById<RecyclerView>(R.id.recyclerViewMessages)
        // The list loads asynchronously, so the single seeded message is waited for before layout.
        assertTrue(AppHost.idleUntil { list.adapter!!.itemCount == 1 })
        // Laid out by hand so that position 0 has a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.idleUntil {
            // Layout is repeated inside the wait so an adapter update is bound into the row before
            // its unread marker is read; the safe calls count a missing holder as not ready.
            list.layout(0, 0, 1080, 2000)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.viewMessageUnread)?.visibility == View.INVISIBLE
        })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        assertTrue(AppHost.idleUntil { list.adapter!!.itemCount == 0 })
        // An empty id list from the backend confirms that the long press deleted the message on
        // the server, not just in the adapter.
        assertEquals(listOf<String>(), notifications.notificationIds(phone.token))
    }
}
