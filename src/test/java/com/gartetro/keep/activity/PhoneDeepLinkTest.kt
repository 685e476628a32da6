/*
 * Drives the app's two outside entry points and checks where each one lands. A VIEW intent goes to
 * FilterIntentActivity, and a shortcut action goes to FakeSplashActivity. The next started
 * activity is then read through a signed-in PhoneHost.
 */
package com.gartetro.keep.activity

import android.content.Intent
import android.net.Uri
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.activity.FakeSplashActivity
import com.gartetro.keep.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P2: an outside link in the app's scheme, or a launcher shortcut, opens its screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneDeepLinkTest {

    /**
     * Aims a VIEW intent for the given link at FilterIntentActivity and runs it through setup. It
     * idles 100 ms so posted routing work can run, then returns the next activity the app started,
     * or null when nothing was started.
     */
    private fun openLink(phone: PhoneHost, link: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), FilterIntentActivity::class.java)
        Robolectric.buildActivity(FilterIntentActivity::class.java, intent).setup()
        AppHost.idleFor(100)
        return phone.nextStarted()
    }

    @Test
    fun linksAndShortcutsOpenTheirScreens() = PhoneHost(signedIn = true).use { phone ->
        // A link in a scheme the app does not handle opens nothing.
        assertNull(openLink(phone, "ftp://example.org/file"))
        // A link in the app's own scheme with a main path must resolve to MainActivity; the !!
        // calls fail the test if nothing was started.
        assertEquals(MainActivity::class.java.name, openLink(phone, "keepintl://main/me")!!.component!!.className)

        // The shortcut is a custom action delivered to FakeSplashActivity, which must forward it
        // to MainActivity.
        val shortcut = Intent("com.gartetro.keep.intl.action.PLAN").setClass(RuntimeEnvironment.getApplication(), FakeSplashActivity::class.java)
        Robolectric.buildActivity(FakeSplashActivity::class.java, shortcut).setup()
        assertEquals(MainActivity::class.java.name, phone.nextStarted()!!.component!!.className)
    }
}
