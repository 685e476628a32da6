/*
 * Checks which screen the splash starts. A stored token whose payload expired a minute ago leads
 * to the first login page. A last-login draft of type GOOGLE leads to the recent-login page, which
 * greets the draft's full name. A draft of type EMAIL leads back to the first login page.
 */
package com.gartetro.keep.intl.account

import android.util.Base64
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.login.LastLoginDraftHelper
import com.gartetro.keep.intl.account.login.activity.RecentLoginActivity
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The sign-in rules at the start: an expired stored token counts as signed out; the draft of the last login
 * sends a Facebook/Google user to "welcome back" with the name, an email user to the first page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneAccountRulesTest {

    @Test
    fun expiredTokenAndLastLoginDraft() = PhoneHost().use { phone ->
        val payload = Base64.encodeToString("{\"_id\":\"1\",\"exp\":${System.currentTimeMillis() / 1000 - 60}}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        // The payload's exp is the current epoch second minus 60, encoded URL-safe without line
        // breaks so it can sit as the middle part of a three-part token.
        PreferenceHub.userInfoDataProvider.setToken("e30.$payload.sig").setGender("F").save()
        assertEquals(TrainerLoginActivity::class.java.name, phone.startFromSplash().component!!.className)

        LastLoginDraftHelper.getInstance().update("Ada", "Lovelace", false, "", LoginType.GOOGLE.ordinal)
        val recent = phone.open<RecentLoginActivity>(phone.startFromSplash())
        // The greeting joins the draft's first and last names with one space.
        assertTrue(AppHost.texts(recent.window.decorView).contains(recent.getString(R.string.intl_welcome_back, "Ada Lovelace")))

        LastLoginDraftHelper.getInstance().update("Ada", "Lovelace", false, "", LoginType.EMAIL.ordinal)
        assertEquals(TrainerLoginActivity::class.java.name, phone.startFromSplash().component!!.className)
    }
}
