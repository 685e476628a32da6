package com.gartetro.camera

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.editor.PhotoEditorActivity
import com.gartetro.camera.widget.touchview.TouchImageView
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.CameraService
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P80: a photo taken on the picker's camera tab opens in the editor; a sticker from the sticker drawer
 * goes on it, and Next writes the edited picture (the sticker drawn over the photo) as a new file.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhonePhotoEditorTest {

    @Test
    fun stickerOnPhoto() = PhoneHost(signedIn = true).use { phone ->
        val editor = phone.openEditorOnNewPhoto()

        val libraries = editor.findViewById<RecyclerView>(R.id.stickerLibraryList)
        assertTrue(AppHost.idleUntil { libraries.childCount > 0 })
        libraries.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.stickerDrawer).visibility)
        val pager = editor.findViewById<View>(R.id.sticker_pager)
        assertTrue(AppHost.idleUntil { firstGrid(pager) != null })
        val stickers = firstGrid(pager)!!
        assertTrue(AppHost.idleUntil { stickers.childCount > 2 })
        stickers.getChildAt(2).performClick()
        val layer = editor.findViewById<android.view.ViewGroup>(R.id.stickerLayer)
        assertTrue(AppHost.idleUntil { (0 until layer.childCount).any { (layer.getChildAt(it) as? TouchImageView)?.drawable != null } })

        editor.findViewById<View>(R.id.nextButton).performClick()
        assertTrue(AppHost.idleUntil { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val paths = shadowOf(editor).resultIntent.getStringArrayListExtra("image_list")!!
        val picture = BitmapFactory.decodeFile(paths.single())
        // The blue dot sticker sits in the middle of the (warm-coloured) photo; the corners keep the photo.
        val centre = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 130)
        assertTrue(Color.blue(picture.getPixel(2, 2)) < 130)
    }

    private fun firstGrid(pager: View): RecyclerView? =
        (pager as android.view.ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull() }
}

/** From the phone start: the picker's camera tab takes a photo, which opens in the editor. */
internal fun PhoneHost.openEditorOnNewPhoto(): PhotoEditorActivity {
    val main = open<MainActivity>(startFromSplash())
    generateSequence { nextStarted() }.toList()
    KRouter.createService(CameraService::class.java)!!.startPicker(main, 7, 1)
    val picker = open<CameraActivity>(nextStarted()!!)
    picker.findViewById<View>(R.id.tabCamera).performClick()
    AppHost.idleFor(100)
    picker.findViewById<View>(R.id.captureButton).performClick()
    AppHost.idleFor(100)
    return open(nextStarted()!!)
}
