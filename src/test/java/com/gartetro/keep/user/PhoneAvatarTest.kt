package com.gartetro.keep.user

import android.Manifest
import android.view.View
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.account.profile.UserProfileActivity
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * P6: the profile page's avatar row opens the picker; on Save the picked picture is uploaded to the storage with
 * the backend's upload token, and the profile's avatar becomes its URL.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneAvatarTest {

    @Test
    fun changeAvatar() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        PreferenceHub.userInfoDataProvider.setFirstName("Ada").setLastName("Lovelace").save()
        val main = phone.open<MainActivity>(phone.startFromSplash())
        generateSequence { phone.nextStarted() }.toList()
        SchemaRouter2.openSchema(main, "keepintl://profile/edit")
        val page = phone.open<UserProfileActivity>(phone.nextStarted()!!)
        AppHost.idleFor(100)

        page.findViewById<View>(R.id.avatar_view).performClick()
        assertEquals(AvatarSelectAndUploadActivity::class.java.name, phone.nextStarted()!!.component!!.className)
        // The camera and crop screens are the camera component's; the picked picture comes back as its path.
        val bytes = ByteArray(1000) { (it * 7).toByte() }
        val picture = File(app.cacheDir, "picked.jpg").apply { writeBytes(bytes) }
        AvatarUploadManager.getInstance().notifyUploadSuccess(picture.path)
        AppHost.idleFor(50)

        page.titleBar.rightText.performClick()
        assertTrue(AppHost.idleUntil { page.isFinishing })
        val avatar = phone.backend.profile(phone.token)!!["avatar"] as String
        assertArrayEquals(bytes, phone.backend.storedFile(avatar))
        assertEquals(avatar, PreferenceHub.userInfoDataProvider.avatar)
        assertEquals("Ada", phone.backend.profile(phone.token)!!["firstName"])
    }
}
