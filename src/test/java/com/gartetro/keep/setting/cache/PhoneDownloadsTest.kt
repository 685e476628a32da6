/*
 * Runs one download flow end to end on a signed-in phone host, then checks the downloads screen
 * against the files on disk. A playlist is downloaded and selected, and the workout's Start places
 * its audio and video packets under the base directory. The real file sizes are summed and
 * compared with what the downloads screen shows. The recursive row helper finds a playlist row by
 * its shown name, since the playlist screen gives no direct handle to it. Each delete is confirmed
 * through its dialog and checked against the folder itself.
 */
package com.gartetro.keep.setting.cache

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.file.LocalFileConstants
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.activity.MainActivity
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
import java.io.File

/**
 * P34: after a playlist was downloaded and used for a workout and the workout's Start downloaded its packets, me →
 * settings → downloads shows the sizes of the downloaded workouts and music; deleting each empties its folder.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "h1200dp")
class PhoneDownloadsTest {

    /**
     * Depth-first search that returns the first MusicPlaylistItemView whose name text equals name,
     * or null when nothing in the subtree matches; a view that is neither such a row nor a group
     * ends its branch.
     */
    private fun row(root: View, name: String): MusicPlaylistItemView? = when {
        root is MusicPlaylistItemView && root.getTextPlaylistName().text == name -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), name) }
        else -> null
    }

    @Test
    fun downloadSizesShownAndDeleted() = PhoneHost(signedIn = true).use { phone ->
        val main = phone.open<MainActivity>(phone.startFromSplash())
        // Drains every intent queued during startup; generateSequence stops at the first null, so
        // the next nextStarted call returns the one the workout schema opens.
        generateSequence { phone.nextStarted() }.toList()

        // A workout's intro: its music row lists the playlists; a free one is downloaded and used.
        SchemaRouter2.openSchema(main, "keepintl://workouts/morning-wake-up")
        val intro = phone.open<Activity>(phone.nextStarted()!!)
        // Waits for the intro to load and show the current playlist's name, then clicks that
        // label's parent, the row that handles the tap.
        assertTrue(AppHost.idleUntil { intro.findViewById<TextView>(R.id.text_workout_intro_playlist)?.text == "Motivation" })
        (intro.findViewById<View>(R.id.text_workout_intro_playlist).parent as View).performClick()
        val playlists = phone.open<Activity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { row(playlists.window.decorView, "Power Beats") != null })
        val power = row(playlists.window.decorView, "Power Beats")!!
        // The same button is clicked twice: the first click downloads and the label turns to Use,
        // the second selects the playlist and the label turns to Using.
        power.getBtnPlaylistDownAndUse().performClick()
        assertTrue(AppHost.idleUntil { power.getTextPlaylistDownAndUse().text == "Use" })
        power.getBtnPlaylistDownAndUse().performClick()
        assertTrue(AppHost.idleUntil { power.getTextPlaylistDownAndUse().text == "Using" })
        // Closes the playlist screen; the intro stays open so its Start button can be used next.
        playlists.finish()
        // Start downloads the workout's packets, its steps' sounds and videos, where the training reads them, then opens
        // the training.
        val start = intro.findViewById<TextView>(R.id.txt_daily_train_bottom)
        assertTrue(AppHost.idleUntil { start.text == "Start" })
        intro.findViewById<View>(R.id.layout_train_page_bottom).performClick()
        var training: Intent? = null
        // Polls the queue until an intent appears; the also block keeps it in training, because
        // nextStarted removes what it returns, as the drain loop above relies on.
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { training = it } != null })
        intro.finish()
        // The training intent carries the DailyWorkout as a serializable extra, which supplies the
        // workout id and packet versions needed to rebuild each file path.
        val workout = training!!.getSerializableExtra("workout") as DailyWorkout
        val packets = workout.packets!!
        // Each step's audio file and all of its videos must exist at paths built from the workout
        // id, the file name or URL, and the audio or visual packet version.
        assertTrue(workout.steps!!.all { step ->
            File(FilePathUtils.getAudioFilePathWithName(workout.workoutId, step.exercise.audio, packets.audioPacket!!.version)).exists() &&
                step.exercise.videos.all { File(FilePathUtils.getVideoFilePath(workout.workoutId, it.url, packets.visualPacket!!.version)).exists() }
        })
        // Sums the size of every file under the base directory; the workouts row must show this
        // total once formatted.
        val downloaded = File(LocalFileConstants.baseDir).walk().filter { it.isFile }.sumOf { it.length() }
        assertTrue(downloaded > 0)
        val songs = listOf("5abf7fcb24d02464fd90cb3c_1", "5abf7fcb24d02464fd90cb3c_2").map { File(FilePathUtils.getMp3Path(it, false)) }
        // The two song files of the playlist in use hold 84 bytes together, which the music row
        // must show as 84.00B.
        assertEquals(84L, songs.sumOf { it.length() })

        // Me → settings → downloads: the workouts' and the music's sizes.
        assertTrue(AppHost.tap(main.window.decorView, "Me"))
        main.findViewById<View>(R.id.itemSettings).performClick()
        phone.open<ContainerActivity>(phone.nextStarted()!!).findViewById<View>(R.id.itemSettingsDownloads).performClick()
        val downloads = phone.open<ContainerActivity>(phone.nextStarted()!!)
        val workouts = downloads.findViewById<SettingItem>(R.id.item_clear_train_cache)
        val musics = downloads.findViewById<SettingItem>(R.id.itemClearMusics)
        // The music size is computed asynchronously, so the test waits for it; the workouts row is
        // then compared once with FormatUtils applied to the disk total.
        assertTrue(AppHost.idleUntil { musics.subText == "84.00B" })
        assertEquals(FormatUtils.formatFileSize(downloaded), workouts.subText)

        // Deleting the music empties its folder; deleting the workouts empties theirs.
        musics.performClick()
        // Each clear first shows a confirmation dialog, and only its main action button performs
        // the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        // Once the delete has run, the size reads 0 M, a different format from the 84.00B shown
        // before.
        assertTrue(AppHost.idleUntil { musics.subText == "0 M" })
        assertFalse(songs.any { it.exists() })
        workouts.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        assertTrue(AppHost.idleUntil { workouts.subText == "0 M" })
        // No file may remain anywhere under the base directory; empty folders are allowed, since
        // the walk is filtered to files.
        assertTrue(File(LocalFileConstants.baseDir).walk().none { it.isFile })
    }
}
