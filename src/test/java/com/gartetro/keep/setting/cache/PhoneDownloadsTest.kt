package com.gartetro.keep.setting.cache

import android.view.View
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.LocalFileConstants
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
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

/** P34: settings → downloads shows the sizes of downloaded workouts and music; deleting the workouts empties them only. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneDownloadsTest {

    @Test
    fun downloadSizesShownAndWorkoutsDeleted() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        val workout = File(LocalFileConstants.baseDir, "core-basics/video.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val music = File(FilePaths.MUSIC_DIR, "calm.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) }

        SchemaRouter2.openSchema(app, "keepintl://settings")
        phone.open<ContainerActivity>(phone.nextStarted()!!).findViewById<View>(R.id.itemSettingsDownloads).performClick()
        val downloads = phone.open<ContainerActivity>(phone.nextStarted()!!)
        val workouts = downloads.findViewById<SettingItem>(R.id.item_clear_train_cache)
        val musics = downloads.findViewById<SettingItem>(R.id.itemClearMusics)
        assertTrue(AppHost.idleUntil { workouts.subText == "2.00K" })
        assertEquals("1.00K", musics.subText)

        workouts.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        assertTrue(AppHost.idleUntil { workouts.subText == "0 M" })
        assertFalse(workout.exists())
        assertTrue(music.exists())
        assertEquals("1.00K", musics.subText)
    }
}
