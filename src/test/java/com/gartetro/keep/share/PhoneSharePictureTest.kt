/*
 * Checks the share picture screen with native graphics, so bitmaps carry real pixels. A 60 by 120
 * blue JPEG is written to the cache folder and passed to launchPicture, and the local open helper
 * opens each queued intent as SharePictureActivity. The test reads the centre pixel of the shown
 * image, opens the share sheet and clicks its More entry. It then decodes the picture back through
 * the content URI carried in the chooser intent. Last, launchCardTwo opens a second page from the
 * first, and that page's labels are compared.
 */
package com.gartetro.keep.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * P83: the share picture page shows the picture it is launched with; its share button opens the share sheet, whose
 * "More" sends the picture to another app as a content URI. A card shows its labels under the picture.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneSharePictureTest {

    @Test
    fun pictureSharedThroughTheShareSheet() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // Saved as JPEG at quality 90, so decoded colours are close to but not exactly pure blue,
        // which is why the check below only needs a blue channel above 200.
        val picture = File(app.cacheDir, "img_share.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        fun open(): SharePictureActivity = phone.open(phone.nextStarted()!!)

        SharePictureActivity.launchPicture(app, "training_log", "log-1", picture.path, picture.path)
        val page = open()
        val image = page.findViewById<KeepImageView>(R.id.share_picture_image)
        // Image loading is asynchronous; the wait polls until the drawable is a BitmapDrawable
        // whose middle pixel is strongly blue, and the safe calls count any earlier state as not
        // ready.
        assertTrue(AppHost.idleUntil { (image.drawable as? BitmapDrawable)?.bitmap?.let { Color.blue(it.getPixel(it.width / 2, it.height / 2)) > 200 } == true })

        page.findViewById<View>(R.id.share_picture_button).performClick()
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.gartetro.keepshare.R.id.shareRecyclerView)
        // The sheet is laid out 5000 wide by hand so that all targets, More included, exist as
        // children to search.
        sheet.measure(0, 0); sheet.layout(0, 0, 5000, 400)
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == "More" }.performClick()
        // The started activity is a chooser; the real send intent travels inside it as
        // EXTRA_INTENT.
        val sent = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", sent.type)
        val stream = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        // Opening the URI through the content resolver and decoding it shows the provider serves
        // the same image: width 60 matches the bitmap written above.
        val shared = app.contentResolver.openInputStream(stream)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(60, shared.width)

        // A card is launched from a screen: its launcher adds no new-task flag.
        SharePictureActivity.launchCardTwo(page, picture.path, "25 min", "180 kcal", "Core Basics", "training_log")
        // launchCardTwo gets the page as its context, and its intent is queued like the first one,
        // so open() reads it.
        val card = open()
        // The three label strings appear joined by newlines in the order they were passed.
        assertEquals("25 min\n180 kcal\nCore Basics", card.findViewById<TextView>(R.id.share_picture_labels).text.toString())
    }
}
