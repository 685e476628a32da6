/*
 * Opens the send screen twice, each time with a training log passed as an extra, and checks what
 * it shows and posts for the paired profile. The first log lasts 90 seconds: the screen shows 2,
 * while the posted record keeps the raw seconds and the workout id. The test waits for the
 * continue button to become visible before reading the backend. A second log of exactly 120
 * seconds adds a record whose duration is 2.
 */
package com.gartetro.androidtv.base.sendlog

import android.view.View
import android.widget.TextView
import com.gartetro.androidtv.base.R
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** T15: the send screen shows the workout's summary and posts the training log for the current profile. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvSendLogTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun sendsTheTrainingLog() {
        val profile = tv.pairAccount("Ann", "Lee")
        val log = LogDataModel().apply { id = "core-basics"; name = "Core basics"; duration = 90; exerciseCount = 6; burnCalories = 40f }
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SendTrainingLogActivity::class.java).putExtra("intent.key.train.data", log)
        val activity = Robolectric.buildActivity(SendTrainingLogActivity::class.java, intent).setup().get()

        // 90 s is 1.5 minutes, shown as 2.
        assertEquals("2", activity.findViewById<TextView>(R.id.textDuration).text.toString())
        assertTrue(AppHost.idleUntil { activity.findViewById<View>(R.id.btnContinue).visibility == View.VISIBLE })
        // single() fails unless exactly one record was posted, and the fields are matched through
        // the record's string form.
        val sent = tv.backend.trainingLogs(profile.token).single().toString()
        assertTrue(sent, sent.contains("workoutId=core-basics") && sent.contains("device=AndroidTV") && sent.contains("secondDuration=90"))

        // A whole number of minutes (120 s) is sent as the minutes the screen shows.
        val exact = android.content.Intent(intent).putExtra("intent.key.train.data", LogDataModel().apply { id = "core-basics"; name = "Core basics"; duration = 120 })
        val second = Robolectric.buildActivity(SendTrainingLogActivity::class.java, exact).setup().get()
        // The second screen's button is not polled, so this waits on the backend's record count
        // instead.
        assertTrue(AppHost.idleUntil { tv.backend.trainingLogs(profile.token).size == 2 })
        assertEquals("2", second.findViewById<TextView>(R.id.textDuration).text.toString())
        assertEquals(2, ((tv.backend.trainingLogs(profile.token).last() as Map<*, *>)["duration"] as Number).toInt())
    }
}
