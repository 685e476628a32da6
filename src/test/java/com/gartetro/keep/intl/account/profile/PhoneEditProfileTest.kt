/*
 * Opens the me tab signed in, waits for the header to show the backend's name, and reaches
 * UserProfileActivity through the user's page by tapping the text of a string resource. Saving
 * with both names empty shows a toast and keeps the page open. New names are saved with the gender
 * F the backend already held. A second visit picks the first gender menu item and confirms in a
 * dialog, after which the backend and the local preferences both hold gender M.
 */
package com.gartetro.keep.intl.account.profile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import com.gartetro.keep.setting.mvp.view.UserInfoItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * P5: the me tab's avatar opens the user's page, whose "Edit profile" shows the profile the backend holds for the
 * account; Save with both names empty is refused; new names are saved with the account's gender as the backend
 * handed it, and the page closes; a new gender (confirmed first) is saved the same way. Both are kept on the phone.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneEditProfileTest {

    @Test
    fun editProfile() = PhoneHost(signedIn = true).use { phone ->
        val main = phone.openTab(4)
        val header = main.findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        assertTrue(AppHost.idleUntil { header.name.text.toString() == "Ada Lovelace" })
        header.avatar.performClick()
        val userPage = phone.open<Activity>(phone.nextStarted()!!)
        // Each call retries the tap until the text is found and tapped, then opens the newly
        // started edit page and idles 100 ms before its rows are read.
        fun edit(): UserProfileActivity {
            assertTrue(AppHost.idleUntil { AppHost.tap(userPage.window.decorView, userPage.getString(R.string.user_relation_text_4)) })
            return phone.open<UserProfileActivity>(phone.nextStarted()!!).also { AppHost.idleFor(100) }
        }
        val page = edit()
        fun row(id: Int) = page.findViewById<UserInfoItemView>(id)
        assertEquals("Ada", row(R.id.first_name_view).editText.text.toString())
        assertEquals(page.getString(R.string.intl_female), row(R.id.gender_view).infoText.text.toString())

        row(R.id.first_name_view).editText.setText("")
        row(R.id.last_name_view).editText.setText("")
        // The title bar's right text is the save action.
        page.titleBar.rightText.performClick()
        AppHost.idleFor(50)
        assertEquals(page.getString(R.string.intl_should_be_characters), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)

        row(R.id.first_name_view).editText.setText("Augusta")
        row(R.id.last_name_view).editText.setText("King")
        page.titleBar.rightText.performClick()
        assertTrue(AppHost.idleUntil { page.isFinishing })
        // Reads the backend's profile by the host's current token as first name, last name and
        // gender.
        fun saved() = phone.backend.profile(phone.token)!!.let { listOf(it["firstName"], it["lastName"], it["gender"]) }
        assertEquals(listOf("Augusta", "King", "F"), saved())

        val again = edit()
        again.findViewById<UserInfoItemView>(R.id.gender_view).performClick()
        fun listIn(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
        // listIn searches depth-first for the first ListView under the latest popup's content
        // view, or returns null.
        val menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // Item 0 of the gender menu selects male, as the next check shows.
        menu.performItemClick(null, 0, 0)
        assertEquals(again.getString(R.string.male), again.findViewById<UserInfoItemView>(R.id.gender_view).infoText.text.toString())
        again.titleBar.rightText.performClick()
        // Changing the gender asks for confirmation, and the dialog's main action confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        assertTrue(AppHost.idleUntil { again.isFinishing })
        assertEquals(listOf("Augusta", "King", "M"), saved())
        val user = PreferenceHub.userInfoDataProvider
        // The same values are kept in the local preferences.
        assertEquals(listOf("Augusta", "King", "M"), listOf(user.firstName, user.lastName, user.gender))
    }
}
