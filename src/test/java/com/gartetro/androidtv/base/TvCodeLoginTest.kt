/*
 * Covers pairing the TV with a phone. It opens the code login and waits for a code, then has a new
 * account confirm that code through the backend. When the login page finishes it checks three
 * things: the started main screen, the stored current user, and the token.
 */
package com.gartetro.androidtv.base

import android.widget.TextView
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.preference.PreferenceHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T2: the TV shows a pairing code and, once a phone confirms it, stores the account and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvCodeLoginTest {
    /**
     * A fresh host per test, closed after it.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun confirmedCodeLogsIn() {
        val login = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        val codeText = login.findViewById<TextView>(R.id.textCodeLoginValue)
        assertTrue(AppHost.idleUntil { codeText.text.isNotEmpty() })
        // `signUp` returns the new account's token, and the phone uses it to confirm.
        val phoneToken = tv.backend.signUp("Grace", "Hopper", "f")
        // `confirmCode` returns true once it accepts the code shown on screen.
        assertTrue(tv.backend.confirmCode(phoneToken, codeText.text.toString()))

        assertTrue(AppHost.idleUntil { login.isFinishing })
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The main screen is started by action, so the action is compared rather than the
        // component.
        assertEquals("com.gartetro.tv.trainer.intl.MainActivity", next.action)
        val stored = PreferenceHub.multiUserProvider.multiUserData!!
        assertEquals("Grace", stored.currentUser.firstName)
        // The logged-in user's token and the token in user info have to match.
        assertEquals(stored.currentUser.token, PreferenceHub.userInfoDataProvider.token)
    }
}
