package com.gartetro.social.timeline.gallery

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.schema.SchemaRouter2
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
import java.net.HttpURLConnection
import java.net.URL

/** P72: tapping the pictures of a posted entry opens them full screen, at the tapped one; the next page shows the second. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneGalleryTest {

    @Test
    fun entryPicturesFullScreen() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // The publisher posts the picked pictures' paths.
        val pictures = listOf(Color.RED, Color.BLUE).map { colour ->
            File(app.cacheDir, "picture$colour.png").apply {
                outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val token = phone.backend.signUp("Bo", "Bell", "m")
        val connection = URL(phone.backend.url() + "social/v1/entries").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"content\":\"Two views\",\"pictures\":[\"${pictures[0]}\",\"${pictures[1]}\"]}".toByteArray()) }
        assertEquals(200, connection.responseCode)

        SchemaRouter2.openSchema(app, "keepintl://user?id=${Utils.getUserIdFromToken(token)}")
        val page = phone.open<Activity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { find(page.window.decorView) != null })
        val pager = find(page.window.decorView)!!
        assertEquals(2, pager.indicatorLayout.childCount)
        pager.viewPager.getChildAt(0).performClick()

        val gallery = phone.open<GalleryActivity>(phone.nextStarted()!!)
        val images = gallery.findViewById<ViewPager>(R.id.gallery_pager)
        val label = gallery.findViewById<TextView>(R.id.page_label)
        assertEquals(2, images.adapter!!.count)
        assertEquals("1/2", label.text.toString())
        assertTrue(AppHost.idleUntil { (images.getChildAt(0) as ImageView).drawable != null })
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
