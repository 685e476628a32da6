/*
 * Opens the main screen through the router and waits for the coins dialog of the notifications
 * task. It checks that dialog's label, its 10-coin reward and the stored flag. It then switches to
 * the fifth tab and waits for the daily check-in dialog with its 5 coins. ShadowDialog's latest
 * dialog is the only handle the test uses on each popup.
 */
package com.gartetro.keep.coins

import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.MainTabsFragment
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P58: with notifications on, the main screen earns the "notifications" task once; the me tab's check-in shows the streak. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCoinsEarnTest {

    @Test
    fun taskAndCheckInEarnCoins() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/home")
        // The router's started intent is taken from PhoneHost, and the activity is built from it.
        val main = phone.open<MainActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog() is CoinsGainDialog })
        val gain = ShadowDialog.getLatestDialog()
        assertEquals("Turn on notifications", gain.findViewById<TextView>(R.id.eventLabel).text.toString())
        // Only the suffix is checked, so the text before the reward may vary; this task's reward
        // is 10.
        assertTrue(gain.findViewById<TextView>(R.id.coinsLabel).text.endsWith(" +10"))
        // The stored flag is already set by the time the reward dialog shows.
        assertTrue(PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsNotificationEvent)
        gain.dismiss()

        // Index 4 is the fifth tab; single() fails if MainTabsFragment is missing or present more
        // than once.
        main.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single().selectTab(4)
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog() is CoinsDailyCheckDialog })
        // The first day of a streak earns 5.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.coinsCount).text.endsWith(" +5"))
    }
}
