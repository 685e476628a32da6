package com.gartetro.keep.main

import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate

/**
 * P47: the "me" tab shows the signed-in user's header (name, training level and total minutes from the backend's
 * profile, coins) and the menu.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneMeTabTest {

    @Test
    fun meTabShowsHeaderAndMenu() = PhoneHost(signedIn = true).use { phone ->
        // 70 minutes of training: past the 60 that Novice needs.
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T00:00:01Z\",\"secondDuration\":4200}")
        val main = phone.openTab(4)

        val header = main.findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        assertTrue(AppHost.idleUntil { header.name.text.toString() == "Ada Lovelace" })
        assertEquals(listOf("Novice", "70"), listOf(header.findViewById<TextView>(R.id.textTrainLevel).text.toString(),
                header.findViewById<TextView>(R.id.textTotalValue).text.toString()))
        val texts = AppHost.texts(main.findViewById(R.id.settings))
        for (entry in listOf(R.string.me_goal_status, R.string.me_training_history, R.string.me_trophies, R.string.me_friends,
                R.string.me_notifications, R.string.me_devices, R.string.me_support_us, R.string.me_settings)) {
            assertTrue(texts.contains(main.getString(entry)))
        }

        // The training earned 5 coins and the first showing checked in (5 more); showing the tab again reloads the balance.
        phone.tapTab(main, 1)
        phone.tapTab(main, 4)
        assertTrue(AppHost.idleUntil { AppHost.texts(header.findViewById(R.id.coinsWidget)) == listOf("10") })
    }
}
