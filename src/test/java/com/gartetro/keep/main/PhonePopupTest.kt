package com.gartetro.keep.main

import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P10: the main screen shows the first eligible promotional activity as a popup, once; its button opens the activity's schema. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePopupTest {

    @Test
    fun firstEligibleActivityPopsUpOnce() = PhoneHost(signedIn = true).use { phone ->
        val now = System.currentTimeMillis()
        val day = 24 * 3600 * 1000L
        // One is over, one has not begun, two run now: the first of these pops up.
        phone.backend.health.publishActivity("winter", "Winter Warm-up", "Over", "keepintl://main/plan", now - 9 * day, now - day, false)
        phone.backend.health.publishActivity("summer", "Summer Sprint", "Soon", "keepintl://main/plan", now + day, now + 9 * day, false)
        phone.backend.health.publishActivity("spring", "Spring Challenge", "Train 10 days in a row", "keepintl://main/me", now - day, now + day, false)
        phone.backend.health.publishActivity("autumn", "Autumn Yoga", "Stretch with us", "keepintl://main/plan", now - day, now + day, false)

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/home")
        val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, phone.nextStarted()).setup().visible()
        assertTrue("no popup", AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Train 10 days in a row", popup.findViewById<TextView>(R.id.textMainDesc).text.toString())

        // Check it out: the activity's schema opens the "me" tab.
        popup.findViewById<TextView>(R.id.buttonMainAction).performClick()
        AppHost.idleFor(200)
        assertEquals("keepintl://main/me", phone.nextStarted()!!.getStringExtra("main_schema"))

        // Back on the main screen the shown activity is not offered again; the next eligible one is.
        controller.pause().resume()
        assertTrue("no second popup", AppHost.idleUntil { ShadowDialog.getLatestDialog() !== popup && ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("Stretch with us", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textMainDesc).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        controller.pause().resume()
        AppHost.idleFor(1500)
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }
}
