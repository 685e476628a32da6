/*
 * Checks that joining a plan with calendar sync turned on writes its training days into the device
 * calendar provider. An in-memory provider is registered under the calendar authority first. Then
 * the sync preferences are saved, the plan is joined on the server, and PlanFragment is shown so
 * that its load runs the sync. The assertions read the provider's rows directly: one calendar, and
 * six events whose start times are built from today at 07:30 local time.
 */
package com.gartetro.keep.plan

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.fragment.app.FragmentActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.fragment.PlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate
import java.time.ZoneId

/** P38: with the calendar setting on, the joined plan's training days go to the device calendar "Keep" (account KeepCalendar). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePlanCalendarTest {

    @Test
    fun trainingDaysBecomeCalendarEvents() = PhoneHost(signedIn = true).use {
        // Registered before the fragment starts, so every calendar query and insert made during
        // the sync lands in this instance.
        val calendar = Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        PreferenceHub.scheduleProvider.apply { isSyncCalendar = true; calendarTrainTimeHour = 7; calendarTrainTimeMinute = 30 }.save()
        assertTrue(ApiClient.ApiProvider.getTrainingService().scheduleJoin("fresh-start", HashMap()).execute().isSuccessful)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.AppTheme_Phone) }.setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlanFragment()).commitNow()

        // Fresh Start: two weeks of days 1, 3 and 5 (rest between), at 07:30 for an hour.
        assertTrue(AppHost.idleUntil { calendar.events.size == 6 && PreferenceHub.scheduleProvider.isSynced })
        assertEquals("KeepCalendar", calendar.calendars.single().getAsString(CalendarContract.Calendars.ACCOUNT_NAME))
        // Today at 07:30 in the JVM default zone, in epoch milliseconds. Each day adds a fixed
        // 86,400,000 ms, so the expected starts assume no clock change within the two weeks.
        val start = LocalDate.now().atTime(7, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val day = 24 * 3600 * 1000L
        // Offsets 0, 2, 4 and 7, 9, 11 are days 1, 3 and 5 of each week, in insertion order.
        assertEquals(listOf(0, 2, 4, 7, 9, 11).map { start + it * day }, calendar.events.map { it.getAsLong(CalendarContract.Events.DTSTART) })
        // End minus start is 3,600,000 ms, one hour.
        assertEquals(3600 * 1000L, calendar.events[0].getAsLong(CalendarContract.Events.DTEND) - start)
        assertEquals("Fresh Start 2/8", calendar.events[1].getAsString(CalendarContract.Events.TITLE))
    }

    /** A device calendar store: its calendars and events in memory. */
    class DeviceCalendar : ContentProvider() {
        val calendars = mutableListOf<ContentValues>()
        val events = mutableListOf<ContentValues>()

        /**
         * Any path starting with /calendars maps to the calendar list. Every other path goes to
         * the event list.
         */
        private fun table(uri: Uri) = if (uri.path!!.startsWith("/calendars")) calendars else events

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val rows = table(uri)
            val cursor = MatrixCursor(projection)
            // Selection, arguments and sort are ignored, so every row is returned. _id is made up
            // as the row's 1-based position, and each other projected column is read from the
            // stored values, giving null when a key is absent.
            rows.forEachIndexed { i, row -> cursor.addRow(projection!!.map { if (it == "_id") i + 1L else row.get(it) }) }
            return cursor
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val rows = table(uri)
            rows.add(ContentValues(values))
            // The new id is the list size after the add, which equals the _id that query gives the
            // same row. The returned uri has its query part dropped.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size.toLong())
        }

        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
            val rows = table(uri)
            val count = rows.size
            // Every row of the table is removed, whatever the selection, and the number removed is
            // returned.
            rows.clear()
            return count
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        override fun getType(uri: Uri): String? = null
    }
}
