package com.gartetro.keep.activity

import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.login.activity.DisplayNameActivity
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import com.gartetro.keep.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P1: the splash routes by the stored session: the first page without one, the profile page for a
 * session without a gender, else the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneSplashTest {

    @Test
    fun splashRoutesBySession() = PhoneHost().use { phone ->
        assertEquals(TrainerLoginActivity::class.java.name, phone.startFromSplash().component!!.className)
        // The one-time clean-ups ran and are not run again.
        assertFalse(PreferenceHub.notDeleteWhenLogoutDataProvider.isFirstLaunch)

        val user = PreferenceHub.userInfoDataProvider
        user.setToken(phone.backend.signUp("Ada", "Lovelace", "f")).save()
        assertEquals(DisplayNameActivity::class.java.name, phone.startFromSplash().component!!.className)

        user.setGender("F").save()
        assertEquals(MainActivity::class.java.name, phone.startFromSplash().component!!.className)
    }
}
