/*
 * Opens the course-removed notice twice from the main screen and the private course notice once,
 * checking text, back handling and backend state. For the joined case, the test first joins
 * core-basics over the backend so the favorite list holds it. After the quit button, that same
 * list must no longer hold it. Each notice is opened from the intent its start call queued, so
 * start and nextStarted must alternate.
 */
package com.gartetro.keep.workouts.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.activity.MainActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * P33: the course-removed notice: for a joined course its button quits the course at the backend and closes the
 * notice, which back does not; for a course neither joined nor scheduled it only tells, and back closes it. The
 * private course notice shows the course's name and picture.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneCourseNoticeTest {


    @Test
    fun courseNotices() = PhoneHost(signedIn = true).use { phone ->
        val main = phone.open<MainActivity>(phone.startFromSplash())
        // Drains the intents started during start-up so that the next nextStarted() call returns
        // the notice.
        generateSequence { phone.nextStarted() }.toList()
        phone.post("training/v1/plans/core-basics/join", "")
        // The favorite list check confirms that the join took effect before the notice opens.
        assertTrue(phone.get("training/v1/favorite/list").contains("core-basics"))

        // The second argument is true here and false for the old course below; with true, the
        // notice offers a quit button.
        TrainUnderShelfActivity.start(main, true, "core-basics", "Core Basics", false)
        val joined = phone.open<TrainUnderShelfActivity>(phone.nextStarted()!!)
        assertEquals("\"Core Basics\" has been removed and can no longer be trained.", joined.findViewById<TextView>(R.id.under_shelf_txt).text.toString())
        val quit = joined.findViewById<TextView>(R.id.finish_button)
        assertEquals("Quit the course", quit.text.toString())
        // Back is ignored while the course is still joined.
        joined.onBackPressed()
        assertFalse(joined.isFinishing)
        quit.performClick()
        // Quitting goes through the backend, so the test waits for the notice to finish; it then
        // reports RESULT_OK and the favorite list drops core-basics.
        assertTrue(AppHost.idleUntil { joined.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(joined).resultCode)
        assertFalse(phone.get("training/v1/favorite/list").contains("core-basics"))

        TrainUnderShelfActivity.start(main, false, "old-course", "Old Course", false)
        val removed = phone.open<TrainUnderShelfActivity>(phone.nextStarted()!!)
        // With false there is no quit button in the layout, and back closes the notice.
        assertNull(removed.findViewById(R.id.finish_button))
        removed.onBackPressed()
        assertTrue(removed.isFinishing)

        // A 40x40 blue PNG file gives the private notice a local picture path to load.
        val picture = File(main.cacheDir, "course.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Gson builds the DailyWorkout with only its name and picture set, and the picture is the
        // file's path.
        val course = Gson().fromJson("{\"name\":\"Private Pilates\",\"picture\":\"${picture.path}\"}", DailyWorkout::class.java)
        TrainPrivateCourseDialogActivity.start(main, course)
        val private = phone.open<TrainPrivateCourseDialogActivity>(phone.nextStarted()!!)
        assertEquals("Private Pilates", private.findViewById<TextView>(R.id.course_name).text.toString())
        val image = private.findViewById<KeepImageView>(R.id.course_image)
        // The picture counts as shown once the image holds a bitmap whose centre pixel has a blue
        // channel above 200; the blue fill gives 255.
        assertTrue(AppHost.idleUntil { (image.drawable as? BitmapDrawable)?.bitmap?.let { Color.blue(it.getPixel(it.width / 2, it.height / 2)) > 200 } == true })
    }
}
