package com.gartetro.feature.workout.training.activity

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** P23: a workout's intro page from its schema, its detail from the backend, and Start / Unlock. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneWorkoutIntroTest {

    private fun openIntro(phone: PhoneHost, workoutId: String): WorkoutIntroActivity {
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://workouts/$workoutId")
        val intent = phone.nextStarted()!!
        // Checking the component here fails the test at the routing step, before open builds some
        // other screen.
        assertEquals(WorkoutIntroActivity::class.java.name, intent.component!!.className)
        return phone.open(intent)
    }

    @Test
    fun introShowsTheWorkoutAndStartsOnlyWhatIsUnlocked() = PhoneHost(signedIn = true).use { phone ->
        // A free workout: its name from the backend, and Start, which downloads the media and
        // then opens the guided training with the workout.
        val intro = openIntro(phone, "morning-wake-up")
        val button = intro.findViewById<TextView>(R.id.txt_daily_train_bottom)
        // The test waits for both the label and the name, so the click happens only once the
        // detail is on screen.
        assertTrue(AppHost.idleUntil { button.text == "Start" && "Morning Wake-up" in AppHost.texts(intro.window.decorView) })
        intro.findViewById<View>(R.id.layout_train_page_bottom).performClick()
        var training: Intent? = null
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { training = it } != null })
        assertEquals(TrainingActivity::class.java.name, training!!.component!!.className)
        // The workout travels as a serializable DailyWorkout extra under "workout", and its _id
        // must be the routed id.
        assertEquals("morning-wake-up", (training!!.getSerializableExtra("workout") as DailyWorkout)._id)
        // walk() goes through the workout's directory recursively; one regular file is enough to
        // show that the download wrote something.
        assertTrue(File(FilePathUtils.getWorkoutDir("morning-wake-up")).walk().any { it.isFile })

        // A premium workout stays locked: Unlock offers the coins payment (none to spend here)
        // and no training opens.
        val locked = openIntro(phone, "lower-body-burn")
        val unlock = locked.findViewById<TextView>(R.id.txt_daily_train_bottom)
        assertTrue(AppHost.idleUntil { unlock.text == "Unlock" })
        locked.findViewById<View>(R.id.layout_train_page_bottom).performClick()
        // Half a second of looper time lets the dialog show before the test fetches it.
        AppHost.idleFor(500)
        val pay = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(pay.isShowing)
        assertTrue(!pay.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        // Null means the click queued no activity at all, neither a training nor anything else.
        assertNull(phone.nextStarted())
    }
}
