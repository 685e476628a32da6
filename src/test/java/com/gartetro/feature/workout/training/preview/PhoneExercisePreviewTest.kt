package com.gartetro.feature.workout.training.preview

import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.training.activity.WorkoutIntroActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P25: a workout's intro, opened from the workouts tab, opens an exercise's preview from its row: the exercise the backend serves, with its cover. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneExercisePreviewTest {

    @Test
    fun introRowShowsTheExercise() = PhoneHost(signedIn = true).use { phone ->
        val main = phone.openTab(3)
        assertTrue(AppHost.idleUntil { AppHost.tap(main.window.decorView, "Morning Wake-up") })
        val intro = phone.open<WorkoutIntroActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { "Start" in AppHost.texts(intro.window.decorView) && AppHost.tap(intro.window.decorView, "Jumping jacks") })

        val opened = phone.nextStarted()!!
        assertEquals(PreviewActivity::class.java.name, opened.component!!.className)
        val preview = phone.open<PreviewActivity>(opened)
        val title = { preview.findViewById<TextView>(R.id.text_preview_title)?.text?.toString() }
        assertTrue(AppHost.idleUntil { title() == "Jumping jacks" })
        assertEquals(1, preview.findViewById<LinearLayout>(R.id.layout_cover).childCount)
    }
}
