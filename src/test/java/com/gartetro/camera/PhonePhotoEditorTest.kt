package com.gartetro.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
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

        val stickers = openStickerGrid(editor)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.stickerDrawer).visibility)
        stickers.getChildAt(2).performClick()
        val layer = editor.findViewById<android.view.ViewGroup>(R.id.stickerLayer)
        assertTrue(AppHost.idleUntil { (0 until layer.childCount).any { (layer.getChildAt(it) as? TouchImageView)?.drawable != null } })

        val picture = savedPicture(editor)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The blue dot sticker sits in the middle of the (warm-coloured) photo; the corners keep the photo.
        val centre = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 130)
        assertTrue(Color.blue(picture.getPixel(2, 2)) < 130)
    }

    /**
     * Editing rules: a new sticker replaces the one on the layer; a tap selects a sticker and a tap on its delete mark
     * removes it; a dragged sticker is saved where it was dropped, scaled from the layer to the photo.
     */
    @Test
    fun stickerEditing() = PhoneHost(signedIn = true).use { phone ->
        val editor = phone.openEditorOnNewPhoto()
        val grid = openStickerGrid(editor)
        val layer = editor.findViewById<android.view.ViewGroup>(R.id.stickerLayer)
        fun stickers() = (0 until layer.childCount).mapNotNull { layer.getChildAt(it) as? TouchImageView }
        fun addDot(): TouchImageView {
            grid.getChildAt(2).performClick()
            assertTrue(AppHost.idleUntil { stickers().singleOrNull()?.drawable != null })
            return stickers().single()
        }
        fun touch(view: View, vararg moves: Pair<Int, Float>) =
            moves.forEach { (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5f, 0)) }

        val first = addDot()
        val dot = addDot()
        assertTrue(first !== dot)
        touch(dot, MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_UP to 5f)
        touch(dot, MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_UP to 5f)
        assertTrue(stickers().isEmpty())

        val dragged = addDot()
        val shift = layer.width / 4f
        touch(dragged, MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 5f + shift, MotionEvent.ACTION_UP to 5f + shift)
        assertEquals(shift, dragged.translationX, 0.5f)
        val picture = savedPicture(editor)
        // The dot is now at three quarters of the photo's width; the middle keeps the photo.
        val moved = picture.getPixel(picture.width * 3 / 4, picture.height / 2)
        assertTrue(Color.blue(moved) > 200 && Color.red(moved) < 130)
        assertTrue(Color.blue(picture.getPixel(picture.width / 2, picture.height / 2)) < 130)
    }

    /** Opens the first sticker library and returns its grid once it shows its stickers. */
    private fun openStickerGrid(editor: PhotoEditorActivity): RecyclerView {
        val libraries = editor.findViewById<RecyclerView>(R.id.stickerLibraryList)
        assertTrue(AppHost.idleUntil { libraries.childCount > 0 })
        libraries.getChildAt(0).performClick()
        val pager = editor.findViewById<android.view.ViewGroup>(R.id.sticker_pager)
        fun grid() = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull()
        assertTrue(AppHost.idleUntil { (grid()?.childCount ?: 0) > 2 })
        return grid()!!
    }

    /** Next: the editor finishes with the edited picture's file, read back here. */
    private fun savedPicture(editor: PhotoEditorActivity): Bitmap {
        editor.findViewById<View>(R.id.nextButton).performClick()
        assertTrue(AppHost.idleUntil { editor.isFinishing })
        return BitmapFactory.decodeFile(shadowOf(editor).resultIntent.getStringArrayListExtra("image_list")!!.single())
    }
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
