/*
 * Launches the hashtag detail screen on a TV host with one hashtag id and checks that its grid
 * fragment fills with workout items only. A new host is made for each test instance and closed
 * after each test.
 */
package com.gartetro.tv.trainer.intl

import android.content.Intent
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.hashtag.HashtagDetailActivity
import com.gartetro.tv.trainer.intl.hashtag.HashtagDetailFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** T7: a workout hashtag opens as a grid of its workouts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvHashtagTest {
    /**
     * Built with the test instance, before the test body runs, and released in `close`.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun hashtagShowsItsWorkouts() {
        // The extra's key string must match what the activity reads to find the hashtag.
        val intent = Intent(RuntimeEnvironment.getApplication(), HashtagDetailActivity::class.java).putExtra("intent.key.hashtag.id", "strength")
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().get()
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<HashtagDetailFragment>().single()
        // The adapter can still be null right after setup, so the null check comes before
        // `size()`.
        assertTrue(AppHost.idleUntil { grid.adapter != null && grid.adapter.size() > 0 })
        // Every item, not just the first, must be a `SlimCourseData`.
        assertTrue((0 until grid.adapter.size()).all { grid.adapter.get(it) is SlimCourseData })
    }
}
