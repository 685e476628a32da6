/*
 * Hosts MeFragment in a bare FragmentActivity and waits for its coins widget to show 5. A click on
 * the widget opens the wallet page. The test then calls the page's coins-task and invite entry
 * points directly, as the page's script would. Answers come back through the callback passed to
 * coinsTask, and the balance is read back from the backend to check that no reward is added twice.
 */
package com.gartetro.keep.coins

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.MeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.experimental.LazyApplication

/** P57: the me tab's coins open the wallet page; a task the page reports earns its coins once; invites are shared. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCoinsWalletTest {

    @Test
    fun walletPageTasksAndInvite() = PhoneHost(signedIn = true).use { phone ->
        val me = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The tab is added with commitNow, so its views exist before the widget is looked up.
        val tab = MeFragment()
        me.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.setVisibleToUser(true)
        tab.setVisibleToUser(true)
        val coins = me.findViewById<CoinsWidget>(R.id.coinsWidget)
        // The widget's only text must be the balance, 5.
        assertTrue(AppHost.idleUntil { AppHost.texts(coins) == listOf("5") })

        coins.performClick()
        val wallet = phone.open<CoinsListActivity>(phone.nextStarted()!!)
        // The wallet's WebView loads the backend's coins path.
        assertEquals(phone.backend.url() + "coins", shadowOf(wallet.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        // The page asks for the Instagram task: the app opens Instagram and answers with the coins earned, once.
        val answers = mutableListOf<String>()
        // Each answer the app sends back to the page is collected in answers.
        wallet.coinsTask("followInstagram", "task") { answers.add(it) }
        assertEquals("instagram://user?username=examplepage", shadowOf(wallet).nextStartedActivity.dataString)
        assertTrue(AppHost.idleUntil { answers.isNotEmpty() })
        // The first answer reports 10 coins for the follow task, with that task's type.
        assertTrue(answers[0].contains("\"coin\":\"10\"") && answers[0].contains("\"type\":\"followInstagram\""))
        wallet.coinsTask("followInstagram", "task") { answers.add(it) }
        AppHost.idleFor(300)
        // A second request for the same task gets no answer: after 300 ms the list still holds
        // exactly one entry.
        assertEquals(1, answers.size)

        // Leaving the page and coming back with that task still unanswered earns no notifications reward.
        val balance = phone.get("coin/v1/user")
        // Pausing and resuming the wallet runs its resume-time checks. The balance must stay equal
        // to the one read before for 3 seconds, or idleUntil returns true and the assertion fails.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(wallet); callActivityOnResume(wallet) }
        assertFalse("notifications task rewarded", AppHost.idleUntil(3000) { phone.get("coin/v1/user") != balance })

        // Invite: the share sheet's "More" sends the backend's invite message and link.
        assertTrue(AppHost.idleUntil { wallet.onInviteFriend(); ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.gartetro.keepshare.R.id.shareRecyclerView)
        // The share list is measured and laid out by hand so that its rows exist as children to
        // click.
        sheet.measure(0, 0); sheet.layout(0, 0, 5000, 400)
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == "More" }.performClick()
        // The chooser carries the share intent in EXTRA_INTENT; that intent's text must start with
        // the user's first name and an invite link.
        val chooser = shadowOf(wallet).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(chooser.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Ada invites you to train together keepintl://friend/add/"))
    }
}
