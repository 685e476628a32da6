/*
 * Pairs two accounts in a TV host and opens the logout screen for the second one through an intent
 * extra. It then clicks the guided action whose id is 1 as the confirmation. The checks expect the
 * activity to be finishing, only the first account's id to remain among the stored users, and that
 * account to be current.
 */
package com.gartetro.androidtv.base

import android.content.Intent
import androidx.leanback.app.GuidedStepSupportFragment
import com.gartetro.androidtv.base.login.LogoutActivity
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
import org.robolectric.annotation.experimental.LazyApplication

/** T5: confirming the logout of a profile removes it and makes the remaining one current. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvLogoutTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun confirmedLogoutRemovesTheProfile() {
        val ada = tv.pairAccount("Ada", "Lovelace")
        val grace = tv.pairAccount("Grace", "Hopper")
        // Grace, the second paired account, is the one passed for removal, so Ada must be the one
        // left.
        val intent = Intent(RuntimeEnvironment.getApplication(), LogoutActivity::class.java).putExtra("intent.key.user.profile", grace)
        val activity = Robolectric.buildActivity(LogoutActivity::class.java, intent).setup().get()
        AppHost.idleFor(100)
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.supportFragmentManager)
        step.onGuidedActionClicked(step.actions.first { it.id == 1L })

        assertTrue(activity.isFinishing)
        val users = PreferenceHub.multiUserProvider.multiUserData!!
        // Comparing whole key sets checks both that Grace is gone and that no other entry was
        // added.
        assertEquals(setOf(ada.id), users.userDataList.keys)
        assertEquals("Ada", users.currentUser.firstName)
    }
}
