package com.gartetro.feature.workout.training.preview

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.FilterIntentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P25: an exercise link opens its preview, which shows the exercise the backend serves. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneExercisePreviewTest {

    @Test
    fun exerciseLinkShowsTheExercise() = PhoneHost(signedIn = true).use { phone ->
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("keepintl://exercise/detail/jumping-jacks"))
                .setClass(RuntimeEnvironment.getApplication(), FilterIntentActivity::class.java)
        Robolectric.buildActivity(FilterIntentActivity::class.java, link).setup()
        AppHost.idleFor(100)
        val opened = phone.nextStarted()!!
        assertEquals(PreviewActivity::class.java.name, opened.component!!.className)

        val preview = phone.open<PreviewActivity>(opened)
        val title = { preview.findViewById<TextView>(R.id.text_preview_title)?.text?.toString() }
        assertTrue(AppHost.idleUntil { title() == "Jumping jacks" })
    }
}
