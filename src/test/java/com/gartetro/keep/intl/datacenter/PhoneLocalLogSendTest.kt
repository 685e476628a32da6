/*
 * Inserts two training logs straight into the device store, opens LocalLogSendActivity and reads
 * its rows after a manual layout. Rows are ordered by end time, earliest first, and show the name,
 * an hh:mm:ss duration and whole calories. A long press on a row opens a confirm dialog, whose
 * main action removes the log from both the store and the list.
 */
package com.gartetro.keep.intl.datacenter

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.R as UiR
import com.gartetro.keep.data.db.TrainLogHolder
import com.gartetro.keep.data.db.log.TrainLogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * P54: the unsent training logs page lists the logs kept in the device's training-log store, oldest first; a long
 * press asks, and on OK the log leaves the list and the store.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneLocalLogSendTest {

    @Test
    fun unsentLogsListedAndDeleted() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // As an interrupted action training keeps its log: the action's name, its seconds, the calorie.
        fun keep(name: String, end: String, seconds: Int, calorie: Float) = TrainLogHolder.trainLogSqlDataSource.insert(TrainLogEntry().apply {
            doneDate = name
            serverEndTime = end
            useType = seconds
            progress = calorie
        })
        // keep puts the name in doneDate, the end time in serverEndTime, the seconds in useType
        // and the calorie in progress; Squats ends a day before Plank.
        keep("Plank", "2026-12-18T08:00:05.000Z", 95, 12.7f)
        keep("Squats", "2026-12-17T08:00:05.000Z", 3725, 40f)

        val intent = Intent(app, LocalLogSendActivity::class.java)
        val page = phone.open<LocalLogSendActivity>(intent)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view_no_send_data)
        // A RecyclerView creates child rows only when it is laid out, so it is measured and laid
        // out by hand before childCount is read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        fun row(i: Int) = list.getChildAt(i)
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
        assertEquals(2, list.childCount)
        assertEquals(listOf("Squats", "Plank"), (0..1).map { text(it, R.id.unsend_train_name) })
        // 3725 s is 1 h, 2 min and 5 s, shown as 01:02:05; 95 s is 1 min 35 s, shown as 00:01:35.
        assertEquals(listOf("01:02:05", "00:01:35"), (0..1).map { text(it, R.id.unsend_train_duration) })
        // 12.7 is shown as 12, so the fraction is dropped, not rounded up.
        assertEquals(listOf("40", "12"), (0..1).map { text(it, R.id.unsend_train_calorie) })
        assertTrue(text(0, R.id.item_wait_send_date_text).startsWith("Dec 17"))

        row(0).performLongClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("Delete this record?", confirm.findViewById<TextView>(UiR.id.textMainDesc).text.toString())
        confirm.findViewById<TextView>(UiR.id.buttonMainAction).performClick()
        AppHost.idleFor(100)
        // Only the Plank log is left in the store.
        assertEquals(listOf("2026-12-18T08:00:05.000Z"), TrainLogHolder.trainLogSqlDataSource.queryAll().map { it.serverEndTime })
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Plank"), (0 until list.childCount).map { text(it, R.id.unsend_train_name) })
    }
}
