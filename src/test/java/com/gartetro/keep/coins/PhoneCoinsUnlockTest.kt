/*
 * Gives the signed-in user coins by posting a check-in event straight to the backend. It then
 * opens a premium workout through the router and pays for it with the intro page's Unlock dialog.
 * Afterwards it checks that the balance dropped to zero and that the app went on to start
 * TrainingActivity by itself.
 */
package com.gartetro.keep.coins

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gartetro.feature.workout.training.activity.TrainingActivity
import com.gartetro.feature.workout.training.activity.WorkoutIntroActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** P59: with the coins of a check-in, Unlock pays a premium workout at the stand-in and it starts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCoinsUnlockTest {

    /**
     * Calls the backend with the user's bearer token. With a body the call becomes a JSON POST;
     * without one it stays a GET. Reading inputStream sends the request and throws on an HTTP
     * error status, which fails the test.
     */
    private fun coins(phone: PhoneHost, path: String, body: String? = null): String {
        val connection = URL(phone.backend.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer ${phone.token}")
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.reader().readText()
    }

    /**
     * Reads data.coins from the user coin response; a missing field or a non-object response
     * throws.
     */
    private fun balance(phone: PhoneHost) = JsonParser.parseString(coins(phone, "coin/v1/user")).asJsonObject["data"].asJsonObject["coins"].asInt

    @Test
    fun checkInCoinsUnlockAPremiumWorkout() = PhoneHost(signedIn = true).use { phone ->
        coins(phone, "coin/v2/event", "{\"event\":\"checkIn\"}")
        // The single check-in event posted just above must leave the balance at 5.
        assertEquals(5, balance(phone))

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://workouts/lower-body-burn")
        val intro = phone.open<WorkoutIntroActivity>(phone.nextStarted()!!)
        val button = intro.findViewById<TextView>(R.id.txt_daily_train_bottom)
        // Waiting for the label to read Unlock keeps the click from landing before the workout's
        // locked state has loaded.
        assertTrue(AppHost.idleUntil { button.text == "Unlock" })
        intro.findViewById<View>(R.id.layout_train_page_bottom).performClick()
        // 500 ms of idling lets the payment dialog appear; the cast throws if the latest dialog is
        // not an AlertDialog.
        val pay = AppHost.run { idleFor(500); ShadowDialog.getLatestDialog() as AlertDialog }
        val unlock = pay.getButton(AlertDialog.BUTTON_POSITIVE)
        // The positive button starts out disabled, so the test polls until the app enables it.
        assertTrue(AppHost.idleUntil { unlock.isEnabled })
        unlock.performClick()
        assertTrue(AppHost.idleUntil { !pay.isShowing })
        // Paying spends the whole balance: 5 − 5 leaves 0 at the backend.
        assertEquals(0, balance(phone))

        // Paid, the unlock resumes the start by itself: its media download, then the guided training.
        var training: Intent? = null
        // Polls until an activity start appears, keeping that intent for the class check below.
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { training = it } != null })
        assertEquals(TrainingActivity::class.java.name, training!!.component!!.className)
    }
}
