/*
 * Runs the TV splash twice to check where it routes: with no stored token it starts code login,
 * and once a token is saved it starts the main screen. A Backend is started for each test and
 * closed after it, and the app's preferences are seeded with that backend's debug host before the
 * first splash. The order matters: seed, first splash, save token, second splash, since the stored
 * token decides the route.
 */
package com.gartetro.tv.trainer.intl

import android.widget.TextView
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.host.AppHost
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.stub.backend.Backend
import com.gartetro.tv.trainer.intl.main.MainActivity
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

/** T1: the TV app starts at the splash, then opens code login, or the main screen once a token is stored. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvStartTest {
    private val backend = Backend.start()

    @After
    fun stopBackend() {
        backend.close()
    }

    /**
     * Builds the splash, idles 1.5 seconds, asserts it is finishing and returns the class of the
     * activity it started, so callers can compare it with class literals.
     */
    private fun nextActivityAfterSplash(): Class<*> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHost.idleFor(1500)
        assertTrue(splash.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Class.forName(next.component!!.className)
    }

    @Test
    fun splashRoutesByStoredToken() {
        AppHost.seedPreferences("com.gartetro.tv.trainer.intl", "commen_sharepererence", mapOf(AppHost.debugHost(backend)))
        assertEquals(CodeLoginActivity::class.java, nextActivityAfterSplash())
        val login = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        val codeText = login.findViewById<TextView>(R.id.textCodeLoginValue)
        assertTrue(AppHost.idleUntil { codeText.text.isNotEmpty() })
        // single() fails unless exactly one code is pending, so the screen must show the one code
        // the backend issued.
        assertEquals(backend.pendingCodes().single(), codeText.text.toString())

        // The saved token is what makes the next splash route to the main screen.
        PreferenceHub.userInfoDataProvider.setToken(backend.signUp("Ada", "Lovelace", "f")).save()
        assertEquals(MainActivity::class.java, nextActivityAfterSplash())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainFragment)!!.isAdded)
    }
}
