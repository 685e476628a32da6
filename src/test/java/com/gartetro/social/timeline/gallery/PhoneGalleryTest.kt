package com.gartetro.social.timeline.gallery

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.view.TimelineImageViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** P72: in the following feed, tapping the pictures of a followed user's entry opens them full screen, at the tapped one; each page draws its picture. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneGalleryTest {


    @Test
    fun followedEntryPicturesFullScreen() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // The publisher posts the paths of two album pictures (not in the app's cache folder, which the first
        // start's splash empties).
        val pictures = listOf(Color.RED, Color.BLUE).map { colour ->
            File(app.getExternalFilesDir(null), "DCIM/Camera/picture$colour.png").apply {
                parentFile!!.mkdirs()
                outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val token = phone.backend.signUp("Bo", "Bell", "m")
        phone.post("social/v1/entries", "{\"content\":\"Two views\",\"pictures\":[\"${pictures[0]}\",\"${pictures[1]}\"]}", token)
        // The phone's user follows the publisher.
        phone.post("social/v1/friend/attention", "{\"userId\":\"${Utils.getUserIdFromToken(token)}\"}")

        // From the phone's start: the Feed tab, its Following page, the entry card's picture pager.
        val main = phone.open<MainActivity>(phone.startFromSplash())
        generateSequence { phone.nextStarted() }.toList()
        AppHost.idleFor(500)
        assertTrue(AppHost.tap(main.window.decorView, "Feed"))
        AppHost.idleFor(500)
        assertTrue(AppHost.tap(main.window.decorView, "Following"))
        assertTrue(AppHost.idleUntil { find(main.window.decorView) != null })
        val pager = find(main.window.decorView)!!
        assertEquals(2, pager.indicatorLayout.childCount)
        pager.viewPager.getChildAt(0).performClick()

        val gallery = phone.open<GalleryActivity>(phone.nextStarted()!!)
        val images = gallery.findViewById<ViewPager>(R.id.gallery_pager)
        val label = gallery.findViewById<TextView>(R.id.page_label)
        assertEquals(2, images.adapter!!.count)
        assertEquals("1/2", label.text.toString())
        // The tapped page and the next one draw the pictures, in order.
        fun colour(page: Int) = ((images.getChildAt(page) as ImageView).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)
        assertTrue(AppHost.idleUntil { images.childCount == 2 && colour(0) != null && colour(1) != null })
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(colour(0), colour(1)))
        images.currentItem = 1
        assertEquals("2/2", label.text.toString())
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.delete_button).visibility)
    }

    private fun find(view: View): TimelineImageViewPager? = when (view) {
        is TimelineImageViewPager -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
