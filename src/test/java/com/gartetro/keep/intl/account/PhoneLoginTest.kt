/*
 * Drives the first login page twice, each time from a fresh splash, against a backend that already
 * holds one account. Skip starts the home screen and leaves the token empty. Log in with a wrong
 * password shows an error dialog and keeps the page open; with the right password it stores the
 * token and first name and starts home. Started screens are taken from the phone host's queue with
 * nextStarted, so each check consumes the starts that came before it.
 */
package com.gartetro.keep.intl.account

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.SplashActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.login.activity.LoginActivity
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import com.gartetro.keep.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P3: from the first page, Skip goes home as a guest; Log in signs in with an account's email and password. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneLoginTest {

    @Test
    fun skipAndLogIn() = PhoneHost().use { phone ->
        phone.backend.signUp("ada@example.org", "secret", "Ada", "Lovelace", "F")

        // Each splash is kept: it listens for the sign-in result.
        val splashes = mutableListOf<Activity>()
        // Builds a new splash on each call and gives it 600 ms of looper time before opening the
        // screen it started.
        fun firstPage(): TrainerLoginActivity {
            splashes += Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            AppHost.idleFor(600)
            return phone.open(phone.nextStarted()!!)
        }
        // Drains every queued start, stopping at the first null, so later checks see only newer
        // starts.
        fun started(): List<String> = generateSequence { phone.nextStarted() }.map { it.component!!.className }.toList()

        firstPage().findViewById<android.view.View>(R.id.buttonSkip).performClick()
        assertTrue(started().contains(MainActivity::class.java.name))
        assertEquals("", PreferenceHub.userInfoDataProvider.token)

        firstPage().findViewById<android.view.View>(R.id.textLogIn).performClick()
        val login = phone.open<LoginActivity>(phone.nextStarted()!!)
        fun logIn(password: String) {
            login.findViewById<EditText>(R.id.textAccount).setText("ada@example.org")
            login.findViewById<EditText>(R.id.textPassword).setText(password)
            login.findViewById<android.view.View>(R.id.buttonLogIn).performClick()
        }
        logIn("wrong")
        val incorrect = login.getString(R.string.intl_login_details_incorrect)
        // Polls until the latest dialog holds the incorrect-details text; a missing dialog counts
        // as not yet.
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog()?.let { incorrect in AppHost.texts(it.window!!.decorView) } == true })
        assertFalse(login.isFinishing)
        assertEquals("", PreferenceHub.userInfoDataProvider.token)

        logIn("secret")
        // The login page finishing is the sign that the right password was accepted.
        assertTrue(AppHost.idleUntil { login.isFinishing })
        assertTrue(PreferenceHub.userInfoDataProvider.token.isNotEmpty())
        assertEquals("Ada", PreferenceHub.userInfoDataProvider.firstName)
        assertTrue(started().contains(MainActivity::class.java.name))
    }
}
