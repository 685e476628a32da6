/*
 * Walks a new user from the splash through sign-up and the profile step to home. An empty email is
 * refused with a toast, and a valid one starts DisplayNameActivity, whose sign-in button stays off
 * until the names hold more than blanks. The picked avatar is handed to AvatarUploadManager, and
 * the flow passes through the done screen to home. The backend's profile is then read by the
 * stored token to compare names, gender, uploaded bytes and the locally kept avatar.
 */
package com.gartetro.keep.intl.account.login.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.SplashActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.register.activity.RegisterActivity
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.user.AvatarSelectAndUploadActivity
import com.gartetro.keep.user.AvatarUploadManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * P3 sign-up and P4: signing up by email (an empty email is refused with the backend's message) leads to the
 * profile step; it needs one name, the picked avatar is uploaded to the storage, and the profile (names, avatar,
 * the default gender) is saved before home opens.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneProfileCompletionTest {

    @Test
    fun signUpAndFinishProfile() = PhoneHost().use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // Granted beforehand, so the avatar step meets no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The splash listens for the sign-in result.
        val splash: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHost.idleFor(600)
        fun started(): List<String> = generateSequence { phone.nextStarted() }.map { it.component!!.className }.toList()

        phone.open<TrainerLoginActivity>(phone.nextStarted()!!).findViewById<View>(R.id.buttonSignUp).performClick()
        val register = phone.open<RegisterActivity>(phone.nextStarted()!!)
        fun signUp(email: String) {
            register.findViewById<EditText>(R.id.textEmail).setText(email)
            register.findViewById<EditText>(R.id.textPassword).setText("secret")
            register.findViewById<View>(R.id.buttonSignUp).performClick()
        }
        signUp("")
        // The refusal is the backend's message text, not a string resource.
        assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "email and password required" })
        signUp("grace@example.org")
        var next: android.content.Intent? = null
        // nextStarted removes the intent from the queue, so the matching one is kept in next for
        // opening below.
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { next = it }?.component?.className == DisplayNameActivity::class.java.name })

        val profile = phone.open<DisplayNameActivity>(next!!)
        val signIn = profile.findViewById<View>(R.id.btn_display_name_sign_in)
        assertFalse(signIn.isEnabled)
        // Blanks alone do not enable the button.
        profile.findViewById<EditText>(R.id.text_first_name).setText("  ")
        assertFalse(signIn.isEnabled)
        profile.findViewById<EditText>(R.id.text_first_name).setText("Grace")
        profile.findViewById<EditText>(R.id.text_last_name).setText("Hopper")
        assertTrue(signIn.isEnabled)

        profile.findViewById<View>(R.id.img_display_name_avatar).performClick()
        AppHost.idleFor(100)
        assertTrue(started().contains(AvatarSelectAndUploadActivity::class.java.name))
        // The camera and crop screens are the camera component's; the picked picture comes back as its path.
        val bytes = ByteArray(256) { it.toByte() }
        // The picture's 256 bytes run from 0 to 127 and then wrap to -128 through -1, so the
        // upload can be compared byte for byte.
        val picture = File(app.cacheDir, "picked.jpg").apply { writeBytes(bytes) }
        AvatarUploadManager.getInstance().notifyAvatarPicked(picture.path)
        AppHost.idleFor(50)

        signIn.performClick()
        // Sign-in leads to RegisterDoneActivity, whose start button opens home.
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { next = it }?.component?.className == RegisterDoneActivity::class.java.name })
        phone.open<RegisterDoneActivity>(next!!).findViewById<View>(R.id.buttonStart).performClick()
        assertTrue(AppHost.idleUntil { started().contains(MainActivity::class.java.name) })

        val saved = phone.backend.profile(PreferenceHub.userInfoDataProvider.token)!!
        // Gender M is saved even though none was chosen on the profile step.
        assertEquals(listOf("Grace", "Hopper", "M"), listOf(saved["firstName"], saved["lastName"], saved["gender"]))
        // The saved avatar value is the name under which the backend kept the uploaded bytes.
        assertArrayEquals(bytes, phone.backend.storedFile(saved["avatar"] as String))
        // The phone keeps the same avatar value the backend saved.
        assertEquals(saved["avatar"], PreferenceHub.userInfoDataProvider.avatar)
        assertEquals("Grace", PreferenceHub.userInfoDataProvider.firstName)
    }
}
