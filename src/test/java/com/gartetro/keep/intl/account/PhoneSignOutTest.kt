/*
 * Starts signed in with names and an EMAIL login type stored, then signs out through the routed
 * AccountService. It checks that the token is cleared, the last-login draft keeps the first name
 * and the first login page is the newest started screen. It then stores a token the backend has
 * just issued and posts AccountOverdueEvent on the default EventBus, which again clears the token
 * and returns to the first login page.
 */
package com.gartetro.keep.intl.account

import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.account.AccountOverdueEvent
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.login.LastLoginDraftHelper
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import com.gartetro.keep.main.activity.MainActivity
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P7: signing out clears the session and keeps a recent-login draft; an expired session forces a new sign-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneSignOutTest {

    @Test
    fun signOutAndForcedSignIn() = PhoneHost(signedIn = true).use { phone ->
        val user = PreferenceHub.userInfoDataProvider
        // What a login stores besides the token and gender.
        user.setFirstName("Ada").setLastName("Lovelace").setCurrentLoginType(LoginType.EMAIL).save()
        val main = phone.open<MainActivity>(phone.startFromSplash())
        // The screen started last (Robolectric hands the newest out first); the older ones are dropped.
        fun lastStarted(): String? = generateSequence { phone.nextStarted() }.toList().firstOrNull()?.component?.className

        // The router returns a nullable service; the test asserts that it exists.
        KRouter.createService(AccountService::class.java)!!.signOut(main, null)
        AppHost.idleFor(100)
        assertEquals("", PreferenceHub.userInfoDataProvider.token)
        assertEquals("Ada", LastLoginDraftHelper.getInstance().loginDraft!!.firstName)
        assertEquals(TrainerLoginActivity::class.java.name, lastStarted())

        // A token the backend has just issued, so the session is valid before the event is posted.
        PreferenceHub.userInfoDataProvider.setToken(phone.backend.signUp("Ada", "Lovelace", "f")).setGender("F").save()
        EventBus.getDefault().post(AccountOverdueEvent())
        // Gives the event's handlers 100 ms of looper time before the token is checked.
        AppHost.idleFor(100)
        assertEquals("", PreferenceHub.userInfoDataProvider.token)
        assertEquals(TrainerLoginActivity::class.java.name, lastStarted())
    }
}
