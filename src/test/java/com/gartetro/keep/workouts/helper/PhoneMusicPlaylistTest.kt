/*
 * Opens a workout's intro by schema and goes to its music page from the playlist row. There it
 * downloads and uses a free playlist, checks that a premium playlist stays locked, and reopens the
 * intro to see the chosen name. The row helper searches the page's whole view tree for the
 * playlist item with a given name, so rows are found wherever the page lays them out.
 */
package com.gartetro.keep.workouts.helper

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.domain.workout.WorkoutPlaylistStore
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.workouts.view.MusicPlaylistItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P31: a workout's music page from its intro lists the backend's playlists; one downloaded and used becomes the workout's music. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "h1200dp")
class PhoneMusicPlaylistTest {

    /**
     * The caller picks the activity type, and the intent the schema starts is opened, so no other
     * intent may be waiting when this is called.
     */
    private fun <T : Activity> openSchema(phone: PhoneHost, schema: String): T {
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), schema)
        return phone.open(phone.nextStarted()!!)
    }

    /**
     * Searches depth-first: a MusicPlaylistItemView whose name text equals name is returned, a
     * ViewGroup's children are searched in order until one matches, and anything else yields null.
     */
    private fun row(root: View, name: String): MusicPlaylistItemView? = when {
        root is MusicPlaylistItemView && root.getTextPlaylistName().text == name -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), name) }
        else -> null
    }

    @Test
    fun choosingAPlaylistMakesItTheWorkoutsMusic() = PhoneHost(signedIn = true).use { phone ->
        val intro = openSchema<Activity>(phone, "keepintl://workouts/morning-wake-up")
        assertTrue(AppHost.idleUntil { intro.findViewById<TextView>(R.id.text_workout_intro_playlist)?.text == "Motivation" })
        (intro.findViewById<View>(R.id.text_workout_intro_playlist).parent as View).performClick()
        // The music page is opened as a plain Activity, and its rows are reached through the decor
        // view.
        val page = phone.open<Activity>(phone.nextStarted()!!)
        val root = page.window.decorView
        // Waits until all three backend playlists have rows.
        assertTrue(AppHost.idleUntil { listOf("Motivation", "Power Beats", "Chill Flow").all { row(root, it) != null } })

        // A free list downloads its songs, then is used for this workout.
        val power = row(root, "Power Beats")!!
        assertEquals("2 songs", power.getTextPlaylistMusicCount().text)
        assertEquals("Download", power.getTextPlaylistDownAndUse().text)
        // The first click downloads; the label turns to "Use" once that is done, and a second
        // click makes it "Using".
        power.getBtnPlaylistDownAndUse().performClick()
        assertTrue(AppHost.idleUntil { power.getTextPlaylistDownAndUse().text == "Use" })
        power.getBtnPlaylistDownAndUse().performClick()
        assertTrue(AppHost.idleUntil { row(root, "Power Beats")!!.getTextPlaylistDownAndUse().text == "Using" })
        // The store keeps the chosen playlist name under the workout id.
        assertEquals("Power Beats", WorkoutPlaylistStore.getPlaylistName("morning-wake-up"))

        // A premium list stays locked: its button offers the coins unlock, which can't be paid.
        val chill = row(root, "Chill Flow")!!
        assertTrue(chill.getImgPlaylistLock().isShown)
        chill.getBtnPlaylistDownAndUse().performClick()
        // Half a second is run before the latest dialog is read.
        AppHost.idleFor(500)
        val pay = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(pay.isShowing)
        // A disabled positive button means the unlock cannot be paid.
        assertFalse(pay.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)

        // The intro now names the chosen list.
        val again = openSchema<Activity>(phone, "keepintl://workouts/morning-wake-up")
        assertTrue(AppHost.idleUntil { again.findViewById<TextView>(R.id.text_workout_intro_playlist)?.text == "Power Beats" })
    }
}
