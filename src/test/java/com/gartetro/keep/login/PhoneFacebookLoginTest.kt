package com.gartetro.keep.login

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.ServerProtocol
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.login.activity.DisplayNameActivity
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * P3 Facebook sign-in: the SDK's login screen falls back to Facebook's web login page, which ends on the app's
 * redirect with an access token; the SDK then asks the Graph API for "me", and the token goes to the backend's
 * vendor login; an unknown Facebook user is registered with the Graph's names and goes on to the profile step.
 * Facebook is the backend stand-in's FacebookGraph: the SDK's Graph calls are sent there (GraphAtBackend, JdkConnection).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, shadows = [PhoneFacebookLoginTest.GraphAtBackend::class, PhoneFacebookLoginTest.JdkConnection::class])
class PhoneFacebookLoginTest {

    /** Points the SDK's Graph API base (https://graph.facebook.com) at the backend stand-in's /graph. */
    @Implements(ServerProtocol::class)
    class GraphAtBackend {
        companion object {
            var base = ""

            @JvmStatic
            @Implementation
            fun getGraphUrlBase(): String = base
        }
    }

    /**
     * Opens the SDK's Graph connections as GraphRequest.createConnection does, less its chunked streaming mode: the
     * JDK's HttpURLConnection (unlike Android's) can't send a GET that way.
     */
    @Implements(GraphRequest::class)
    class JdkConnection {
        companion object {
            @JvmStatic
            @Implementation
            fun createConnection(url: URL): HttpURLConnection = (url.openConnection() as HttpURLConnection).apply {
                setRequestProperty("User-Agent", "FBAndroidSDK." + FacebookSdk.getSdkVersion())
                setRequestProperty("Accept-Language", Locale.getDefault().toString())
            }
        }
    }

    @Test
    fun facebookSignIn() = PhoneHost().use { phone ->
        GraphAtBackend.base = phone.backend.url() + "graph"
        // Installing the app grants the permissions its manifest asks for (the SDK's web login checks INTERNET).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val first = phone.open<TrainerLoginActivity>(phone.startFromSplash())
        first.findViewById<View>(R.id.btn_facebook_login).performClick()
        // The SDK's login screen: no Facebook app or custom tab here, so it shows Facebook's login page in a WebView.
        val request = phone.nextStarted()!!
        val screen = Robolectric.buildActivity(FacebookActivity::class.java, request)
        shadowOf(screen.get()).setCallingActivity(first.componentName)
        screen.setup()
        AppHost.idleFor(50)
        val page = webViewIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The person signs in on Facebook's page, which ends on the app's redirect with the new token.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, phone.backend.facebook.signIn("1001", "Mark", "Lee", "mark@example.org"))
        shadowOf(first).receiveResult(request, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)

        var next: Intent? = null
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { next = it }?.component?.className == DisplayNameActivity::class.java.name })
        val saved = phone.backend.profile(PreferenceHub.userInfoDataProvider.token)!!
        assertEquals(listOf("Mark", "Lee"), listOf(saved["firstName"], saved["lastName"]))
        assertEquals("Mark", phone.open<DisplayNameActivity>(next!!).findViewById<EditText>(R.id.text_first_name).text.toString())
    }

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
}
