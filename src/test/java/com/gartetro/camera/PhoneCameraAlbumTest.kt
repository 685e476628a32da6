/*
 * Walks a picture from the device album through the editor and back to the caller on a signed-in
 * phone host. A content provider under the media authority answers with rows for three JPEG files,
 * two in a camera folder and one in a download folder. The picker is started through the camera
 * service, then a picture is tapped and Next pressed. The editor's result is handed back to the
 * picker by hand, and the picker's result is turned back into a path by the same service.
 */
package com.gartetro.camera

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.editor.PhotoEditorActivity
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.CameraService
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * P79: a caller opens the picker through the camera service (as the post and cover pickers do); the album
 * lists the device's MediaStore pictures by folder, a tapped picture is picked, Next goes through the
 * editor, and its image path comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneCameraAlbumTest {

    /** The device's media store: rows of picture files, newest first. */
    class MediaRows : ContentProvider() {
        /**
         * Each array is one picture row, and MatrixCursor.addRow throws unless its length equals
         * the projection's column count.
         */
        val rows = mutableListOf<Array<Any>>()
        override fun onCreate() = true
        /**
         * Ignores the uri, selection and sort order, so every query gets all rows in the order
         * they were added.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply { rows.forEach { addRow(it) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun pickFromAlbum() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // "media" is the MediaStore authority, so the app's album queries reach these rows.
        val media = Robolectric.setupContentProvider(MediaRows::class.java, "media")
        val colours = listOf(Color.RED, Color.BLUE, Color.GREEN)
        colours.forEachIndexed { i, colour ->
            val file = File(app.getExternalFilesDir(null), (if (i < 2) "DCIM/Camera" else "Download") + "/p$i.jpg")
            file.parentFile!!.mkdirs()
            val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            // Column 1 holds the file path, read back later as rows[1][1]. Column 2 is 1000 minus
            // i, so p0 gets 1000 and p2 gets 998.
            media.rows += arrayOf<Any>(i + 1, file.path, 1000 - i, 1, "image/jpeg", "p$i", 0)
        }
        val main = phone.open<MainActivity>(phone.startFromSplash())
        // Drains every intent started during startup, so the next nextStarted() call returns the
        // picker.
        generateSequence { phone.nextStarted() }.toList()

        val cameraService = KRouter.createService(CameraService::class.java)!!
        cameraService.startPicker(main, 7, 1)
        val pickerIntent = phone.nextStarted()!!
        val picker = phone.open<CameraActivity>(pickerIntent)
        val grid = picker.findViewById<RecyclerView>(R.id.picture_list)
        // Waits for laid-out children as well as adapter items, because the tap below needs child
        // views.
        assertTrue(AppHost.idleUntil { (grid.adapter?.itemCount ?: 0) > 0 && grid.childCount > 0 })
        // The camera folder comes first under "Photos", its newest picture first.
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("Photos", picker.findViewById<android.widget.TextView>(R.id.label).text.toString())

        // Child 1 is p1, the blue file; p0, the red file, sorts first in the camera folder.
        grid.getChildAt(1).findViewById<View>(R.id.picture).performClick()
        val preview = picker.findViewById<ImageView>(R.id.image_preview)
        // The preview's centre pixel being strongly blue confirms that p1 is the file shown.
        assertTrue(AppHost.idleUntil { (preview.drawable as? BitmapDrawable)?.bitmap?.let { Color.blue(it.getPixel(it.width / 2, it.height / 2)) > 200 } == true })
        val next = picker.findViewById<View>(R.id.nextButton)
        assertTrue(next.isEnabled)
        next.performClick()
        val editorIntent = phone.nextStarted()!!
        // The editor is handed exactly the tapped file's path.
        assertEquals(arrayListOf(media.rows[1][1]), editorIntent.getStringArrayListExtra("photo_list"))

        val editor = phone.open<PhotoEditorActivity>(editorIntent)
        assertTrue(AppHost.idleUntil { editor.findViewById<ImageView>(R.id.picture).drawable != null })
        AppHost.idleFor(100)
        editor.findViewById<View>(R.id.nextButton).performClick()
        assertTrue(AppHost.idleUntil { editor.isFinishing })
        val editorResult = shadowOf(editor)
        // The editor's result is fed to the picker by hand, keyed by the intent that started the
        // editor.
        shadowOf(picker).receiveResult(editorIntent, editorResult.resultCode, editorResult.resultIntent)
        assertTrue(picker.isFinishing)

        val pickerResult = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, pickerResult.resultCode)
        val paths = cameraService.getImagePaths(pickerResult.resultIntent)!!
        assertEquals(1, paths.size)
        // The picked (blue) picture, written anew as the editor's output.
        val picture = BitmapFactory.decodeFile(paths[0])
        assertNotEquals(media.rows[1][1], paths[0])
        val centre = picture.getPixel(picture.width / 2, picture.height / 2)
        // JPEG encoding shifts colours slightly, so thresholds are checked rather than exact
        // values.
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60)
    }
}
