package com.gartetro.feature.workout.training.preview

import android.webkit.WebView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P25: a workout's intro, opened from the workouts tab, opens an exercise's preview from its row: the exercise the backend serves, its description and its cover's points with their tips. */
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
        val covers = preview.findViewById<LinearLayout>(R.id.layout_cover)
        assertEquals(1, covers.childCount)
        // The covers section shows the cover's numbered points with their tips.
        assertTrue(AppHost.idleUntil { covers.isShown && AppHost.texts(covers) == listOf("1", "2", "1. Arms meet overhead", "2. Land softly on the balls of your feet") })
        // The description is a document: the head with the stylesheet goes after its <html>, not into its text.
        val page = shadowOf(preview.findViewById<WebView>(R.id.webview_preview)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.startsWith("<html><head>") && page.contains("exstyle.css") && page.contains("<p>Jump your feet apart"))
    }
}
