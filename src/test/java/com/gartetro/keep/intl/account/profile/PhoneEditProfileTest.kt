package com.gartetro.keep.intl.account.profile

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.schema.SchemaRouter2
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
 * P5: keepintl://profile/edit shows the stored profile; Save with both names empty is refused; new names and a
 * new gender (confirmed first) are saved to the backend and kept on the phone, and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneEditProfileTest {

    @Test
    fun editProfile() = PhoneHost(signedIn = true).use { phone ->
        PreferenceHub.userInfoDataProvider.setFirstName("Ada").setLastName("Lovelace").setBirthday("1990-07-01")
            .setCanUpdateGender(true).save()
        val main = phone.open<MainActivity>(phone.startFromSplash())
        generateSequence { phone.nextStarted() }.toList()
        SchemaRouter2.openSchema(main, "keepintl://profile/edit")
        val page = phone.open<UserProfileActivity>(phone.nextStarted()!!)
        AppHost.idleFor(100)
        fun row(id: Int) = page.findViewById<UserInfoItemView>(id)
        assertEquals("Ada", row(R.id.first_name_view).editText.text.toString())
        assertEquals("01 July 1990", row(R.id.birthday_view).infoText.text.toString())
        assertEquals(page.getString(R.string.intl_female), row(R.id.gender_view).infoText.text.toString())

        row(R.id.first_name_view).editText.setText("")
        row(R.id.last_name_view).editText.setText("")
        page.titleBar.rightText.performClick()
        AppHost.idleFor(50)
        assertEquals(page.getString(R.string.intl_should_be_characters), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)

        row(R.id.first_name_view).editText.setText("Augusta")
        row(R.id.last_name_view).editText.setText("King")
        row(R.id.gender_view).performClick()
        fun listIn(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
        val menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        menu.performItemClick(null, 0, 0)
        assertEquals(page.getString(R.string.male), row(R.id.gender_view).infoText.text.toString())

        page.titleBar.rightText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        assertTrue(AppHost.idleUntil { page.isFinishing })
        val saved = phone.backend.profile(phone.token)!!
        assertEquals(listOf("Augusta", "King", "M", "1990-07-01"), listOf(saved["firstName"], saved["lastName"], saved["gender"], saved["birthday"]))
        val user = PreferenceHub.userInfoDataProvider
        assertEquals(listOf("Augusta", "King", "M"), listOf(user.firstName, user.lastName, user.gender))
    }
}
