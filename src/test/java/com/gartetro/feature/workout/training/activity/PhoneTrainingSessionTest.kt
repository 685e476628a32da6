package com.gartetro.feature.workout.training.activity

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** P24: a guided training started from the intro; quitting after two minutes saves the training log. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneTrainingSessionTest {

    @Test
    fun trainingEndsInALogSavedAtTheBackend() = PhoneHost(signedIn = true).use { phone ->
        val training = phone.trainTwoMinutesAndQuit()
        // The log reaches the backend some time after the dialog closes, so the test polls for it.
        assertTrue(AppHost.idleUntil { phone.backend.trainingLogs(phone.token).isNotEmpty() })
        // single() also fails the test if more than one log was saved.
        val log = phone.backend.trainingLogs(phone.token).single() as Map<*, *>
        assertEquals("morning-wake-up", log["workoutId"])
        assertTrue(AppHost.idleUntil { "Saved" in AppHost.texts(training.window.decorView) })
    }
}

/**
 * From the morning workout's intro: Start, two minutes of training (every video and voice clip plays for 30 seconds),
 * then Back and Quit; past two minutes the log is kept.
 */
internal fun PhoneHost.trainTwoMinutesAndQuit(): TrainingActivity {
    // Every media player reports 30000 ms, so each clip ends on the looper's clock and the
    // training moves on.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
    SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://workouts/morning-wake-up")
    val intro = open<WorkoutIntroActivity>(nextStarted()!!)
    val start = intro.findViewById<TextView>(R.id.txt_daily_train_bottom)
    assertTrue(AppHost.idleUntil { start.text == "Start" })
    intro.findViewById<View>(R.id.layout_train_page_bottom).performClick()
    var intent: Intent? = null
    // The intent comes only after Start has finished its work, so the test polls for it and keeps
    // it in intent.
    assertTrue(AppHost.idleUntil { nextStarted()?.also { intent = it } != null })
    val training = open<TrainingActivity>(intent!!)
    // 125000 ms is two minutes and five seconds of looper time, just past the two-minute mark at
    // which the log is kept.
    AppHost.idleFor(125_000)
    training.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    AppHost.idleFor(500)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    return training
}
