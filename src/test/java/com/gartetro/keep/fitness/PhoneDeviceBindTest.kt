package com.gartetro.keep.fitness

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.schema.SchemaRouter2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.HttpURLConnection
import java.net.URL

/** P14: on the devices page the phone confirms the 6-digit code a TV shows, and the TV's login check then succeeds. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneDeviceBindTest {

    /** A call of the TV app's code login. */
    private fun tv(phone: PhoneHost, path: String): JSONObject {
        val connection = URL(phone.backend.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("x-device-id", "living-room-tv")
        return JSONObject(connection.inputStream.use { String(it.readBytes()) })
    }

    @Test
    fun phoneConfirmsTheCodeTheTvShows() = PhoneHost(signedIn = true).use { phone ->
        val code = tv(phone, "mayflower/v1/wear/code").getJSONObject("data").getString("code")
        assertFalse(tv(phone, "mayflower/v1/wear/code/check").getBoolean("ok"))

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://devices")
        val devices = phone.open<HealthDeviceActivity>(phone.nextStarted()!!)
        devices.findViewById<View>(R.id.itemTV).performClick()
        val binding = phone.open<Activity>(phone.nextStarted()!!)
        val input = binding.findViewById<EditText>(R.id.code_input_holder)
        val cells = binding.findViewById<LinearLayout>(R.id.code_panel)

        // Each typed digit fills a cell; the sixth sends the code.
        input.setText(code.substring(0, 4))
        assertEquals(listOf(code[0], code[1], code[2], code[3]).map { it.toString() } + listOf("", ""),
            (0 until cells.childCount).map { (cells.getChildAt(it) as TextView).text.toString() })
        input.setText(code)
        assertTrue(AppHost.idleUntil { binding.findViewById<TextView>(R.id.label_view).text.toString() == "All set!" })
        assertEquals(View.VISIBLE, binding.findViewById<View>(R.id.status_label).visibility)

        // The TV is now logged in to the phone's account.
        val check = tv(phone, "mayflower/v1/wear/code/check")
        assertTrue(check.toString(), check.getBoolean("ok"))
        assertEquals("Ada", check.getJSONObject("data").getString("firstName"))
    }
}
