/*
 * Runs the whole avatar change on a signed-in simulated phone under Robolectric. The main screen
 * and a schema lead to the profile edit page. The picker dialog's second item starts an outside
 * chooser, and the test feeds that chooser's result back by hand. The crop screen's result goes
 * back to the select screen the same way. Saving the profile lets the test compare the bytes the
 * backend stored with the cropped file and check the stored preference. Each screen is taken from
 * phone.nextStarted(), so the steps must run in this order.
 */
package com.gartetro.keep.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.gartetro.camera.editor.legacy.Camera
import com.gartetro.camera.editor.legacy.CropActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.account.profile.UserProfileActivity
import com.gartetro.keep.setting.activity.AvatarDetailActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * P6: the profile page's avatar row opens the picker; the picked picture goes through the square crop screen, and
 * on Save the cropped picture is uploaded to the storage with the backend's upload token, and the profile's avatar
 * becomes its URL; the avatar page shows it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneAvatarTest {

    /**
     * The block runs inside use, so the PhoneHost is closed when the test ends, also when an
     * assertion throws.
     */
    @Test
    fun changeAvatar() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // The picker and crop steps below read and write picture files, so both storage
        // permissions are granted before they start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A known first name is saved here so that the backend profile can be checked after the
        // avatar save to still hold "Ada".
        PreferenceHub.userInfoDataProvider.setFirstName("Ada").setLastName("Lovelace").save()
        // startFromSplash gives the intent the splash screen starts, which is opened as the main
        // screen.
        val main = phone.open<MainActivity>(phone.startFromSplash())
        // Every other intent started during start-up is drained, so the next nextStarted() call
        // returns the profile page.
        generateSequence { phone.nextStarted() }.toList()
        SchemaRouter2.openSchema(main, "keepintl://profile/edit")
        val page = phone.open<UserProfileActivity>(phone.nextStarted()!!)
        AppHost.idleFor(100)

        // Tapping the avatar row starts the select-and-upload screen, which shows the source
        // choice dialog.
        page.findViewById<View>(R.id.avatar_view).performClick()
        val select = phone.open<AvatarSelectAndUploadActivity>(phone.nextStarted()!!)
        // "Photo" opens the system picker; it answers with a 300x200 picture, which the crop screen frames square.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // The chooser intent is kept only to hand its result back, and it is never opened as an
        // activity.
        val chooser = phone.nextStarted()!!
        // The chooser answers with this 300x200 red PNG from the cache directory. Because it is
        // wider than tall, the square check after cropping shows that the crop framed it.
        val picture = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // RESULT_OK with the file's Uri reaches the select screen as the chooser's answer. The
        // select screen then starts the crop screen, whose intent is the next one started.
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropIntent = phone.nextStarted()!!
        val crop = phone.open<CropActivity>(cropIntent)
        // Pressing done sets the crop screen's result, and Camera.getPacketPath reads the cropped
        // file's path from that result intent.
        crop.findViewById<View>(R.id.cropDone).performClick()
        val cropped = Camera.getPacketPath(shadowOf(crop).resultIntent)
        val framed = BitmapFactory.decodeFile(cropped)
        // A 300x200 input comes back with equal width and height, so it was framed square.
        assertEquals(framed.width, framed.height)
        // The crop result is replayed to the select screen under the crop intent, with the crop
        // screen's own code and data, and the select screen then finishes.
        shadowOf(select).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        assertTrue(select.isFinishing)
        AppHost.idleFor(50)

        page.titleBar.rightText.performClick()
        // The title bar's right text is Save, and waiting for the page to finish is what marks the
        // save as done.
        assertTrue(AppHost.idleUntil { page.isFinishing })
        val avatar = phone.backend.profile(phone.token)!!["avatar"] as String
        // The backend profile now holds the avatar URL, and the file stored under it must equal
        // the cropped file byte for byte.
        assertArrayEquals(File(cropped).readBytes(), phone.backend.storedFile(avatar))
        // The same URL is kept in the local user info preference, and the first name on the
        // backend is unchanged.
        assertEquals(avatar, PreferenceHub.userInfoDataProvider.avatar)
        assertEquals("Ada", phone.backend.profile(phone.token)!!["firstName"])

        // The avatar full screen (its page is opened by intent: nothing in the tree starts it); Edit opens the picker.
        generateSequence { phone.nextStarted() }.toList()
        // After the leftover intents are drained, the detail page is opened directly with the
        // avatar URL, and editable is set so that the Edit action below can be used.
        val detailIntent = Intent(app, AvatarDetailActivity::class.java).putExtra("avatarUrl", avatar).putExtra("editable", true)
        val detail = phone.open<AvatarDetailActivity>(detailIntent)
        val shown = detail.findViewById<ImageView>(R.id.avatar_detail_image)
        // The test waits until the shown bitmap has the cropped picture's width, which shows the
        // stored crop is what is displayed.
        assertTrue(AppHost.idleUntil { (shown.drawable as? BitmapDrawable)?.bitmap?.width == framed.width })
        detail.findViewById<View>(R.id.avatar_detail_edit).performClick()
        // Edit starts the select-and-upload screen again and closes the detail page.
        assertEquals(AvatarSelectAndUploadActivity::class.java.name, phone.nextStarted()!!.component!!.className)
        assertTrue(detail.isFinishing)
    }
}
