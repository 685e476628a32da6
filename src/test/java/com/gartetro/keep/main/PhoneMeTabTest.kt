package com.gartetro.keep.main

import androidx.fragment.app.FragmentActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P47: the "me" tab shows the signed-in user's header (name from the backend's profile, coins) and the menu. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneMeTabTest {

    @Test
    fun meTabShowsHeaderAndMenu() = PhoneHost(signedIn = true).use { phone ->

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tab adapter tells the shown tab it became visible.
        fragment.setVisibleToUser(true)

        val header = activity.findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        assertTrue(AppHost.idleUntil { header.name.text.toString() == "Ada Lovelace" })
        val texts = AppHost.texts(activity.findViewById(R.id.settings))
        for (entry in listOf(R.string.me_goal_status, R.string.me_training_history, R.string.me_trophies, R.string.me_friends,
                R.string.me_notifications, R.string.me_devices, R.string.me_support_us, R.string.me_settings)) {
            assertTrue(texts.contains(activity.getString(entry)))
        }

        // The first showing checked in (5 coins); showing the tab again reloads the balance.
        fragment.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { AppHost.texts(header.findViewById(R.id.coinsWidget)) == listOf("5") })
    }
}
