package com.gartetro.keep.intl.account.data

import androidx.lifecycle.Observer
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.login.LoginParams
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.login.helper.LoginRequestHandler
import com.gartetro.keep.intl.account.profile.UserProfileManager
import com.gartetro.keep.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P8: a screen observing the login state gets the signed-in user's profile from the backend (and it is stored),
 * then follows a profile update; after signing out the state holds no user, and a new login shows the new user.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneUserMetaTest {

    @Test
    fun screensFollowLoginState() = PhoneHost(signedIn = true).use { phone ->
        // What a login stores besides the token.
        PreferenceHub.userInfoDataProvider.setCurrentLoginType(LoginType.EMAIL).save()
        val main = phone.open<MainActivity>(phone.startFromSplash())
        val accounts = KRouter.createService(AccountService::class.java)!!
        val seen = mutableListOf<Meta>()
        accounts.observeLogin(main, Observer { seen += it })
        fun shownName() = seen.lastOrNull()?.userInfo?.let { "${it.firstName} ${it.lastName}" }

        assertTrue(AppHost.idleUntil { shownName() == "Ada Lovelace" })
        // The backend's profile is stored after it is shown.
        assertTrue(AppHost.idleUntil { PreferenceHub.userInfoDataProvider.firstName == "Ada" })

        UserProfileManager.getInstance().updateProfile(UserProfileEntity().apply { firstName = "Augusta"; lastName = "King" }, null)
        assertTrue(AppHost.idleUntil { shownName() == "Augusta King" })

        accounts.signOut(main, null)
        AppHost.idleFor(100)
        assertEquals("", accounts.getMeta()!!.userInfo!!.id)

        phone.backend.signUp("grace@example.org", "secret", "Grace", "Hopper", "F")
        LoginRequestHandler(main).loginWithPassword(LoginParams().apply { type = "email"; email = "grace@example.org"; password = "secret" })
        assertTrue(AppHost.idleUntil { shownName() == "Grace Hopper" })
    }
}
