package com.gartetro.keep.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.SplashActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.login.activity.DisplayNameActivity
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/**
 * P3 Google sign-in: the Google SDK's sign-in result (an account with its id token) goes to the backend's vendor
 * login; an unknown account is registered with the Google names and goes on to the profile step.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneGoogleSignInTest {

    @Test
    fun googleSignIn() = PhoneHost().use { phone ->
        // The splash listens for the sign-in result.
        val splash: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHost.idleFor(600)
        val first = phone.open<TrainerLoginActivity>(phone.nextStarted()!!)
        first.findViewById<View>(R.id.btn_google_login).performClick()
        AppHost.idleFor(50)
        // Robolectric has no Play services, so the SDK's sign-in screen can't open; its result is handed back as it comes.
        assertEquals(first.getString(R.string.google_play_services_not_install), ShadowToast.getTextOfLatestToast())
        val account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"tokenId\":\"google-id-token\",\"email\":\"grace@example.org\"," +
            "\"givenName\":\"Grace\",\"familyName\":\"Hopper\",\"expirationTime\":\"${Long.MAX_VALUE / 1000}\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}")
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(first).callOnActivityResult(1, Activity.RESULT_OK, result)

        var next: Intent? = null
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { next = it }?.component?.className == DisplayNameActivity::class.java.name })
        val saved = phone.backend.profile(PreferenceHub.userInfoDataProvider.token)!!
        assertEquals(listOf("Grace", "Hopper"), listOf(saved["firstName"], saved["lastName"]))
        assertEquals("Grace", phone.open<DisplayNameActivity>(next!!).findViewById<EditText>(R.id.text_first_name).text.toString())
    }
}
