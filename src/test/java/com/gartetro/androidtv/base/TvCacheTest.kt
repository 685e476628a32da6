/*
 * Covers the TV cache screen. It seeds a file in the image cache, a file in a workout download
 * folder and a cached home entry. It opens the cache screen, checks that the size shows in K, and
 * clicks the action with id 1. Once the screen finishes, both files must be gone and the entry
 * empty.
 */
package com.gartetro.androidtv.base

import androidx.leanback.app.GuidedStepSupportFragment
import com.gartetro.androidtv.base.setting.CacheManageActivity
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.LocalFileConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** T13: the cache screen shows the cached size; cleaning deletes cached files, downloads and cached pages. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvCacheTest {
    /**
     * Each test gets a fresh `TvHost`, closed after the test.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun cleaningDeletesCachesAndDownloads() {
        // 2048 bytes make the cache at least 2 K, so the description carries a "K" size.
        val image = File(FilePaths.IMAGE_CACHE_PATH, "cover.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        // The file sits in a nested workout folder, so cleaning has to remove downloads below the
        // base directory too.
        val workout = File(LocalFileConstants.baseDir, "workout_1/video.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        PreferenceHub.cacheProvider.homeCache().put("rows", "{}")

        val activity = Robolectric.buildActivity(CacheManageActivity::class.java).setup().get()
        AppHost.idleFor(100)
        // The guided step holds both the description and the actions.
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.supportFragmentManager)
        assertTrue(step.guidanceStylist.descriptionView.text.contains("K"))
        // The action with id 1 starts the cleaning.
        step.onGuidedActionClicked(step.actions.first { it.id == 1L })

        assertTrue(AppHost.idleUntil { activity.isFinishing })
        assertFalse(image.exists())
        assertFalse(workout.exists())
        // After cleaning, the cleared entry reads back as an empty string.
        assertEquals("", PreferenceHub.cacheProvider.homeCache().get("rows"))
    }
}
