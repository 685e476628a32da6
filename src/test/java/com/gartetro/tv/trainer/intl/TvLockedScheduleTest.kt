/*
 * Pairs an account on a TV host, joins it to a schedule, fetches that schedule's detail from the
 * training service, and opens the schedule screen with it. The first workout of the day fragment
 * must be locked. Feeding that workout straight to the click listener must start no activity.
 */
package com.gartetro.tv.trainer.intl

import android.content.Intent
import androidx.leanback.widget.ArrayObjectAdapter
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.tv.trainer.intl.schedule.ScheduleActivity
import com.gartetro.tv.trainer.intl.schedule.ScheduleDayFragment
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T8's lock rule: the workouts of a locked day of a premium schedule open nothing when clicked. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvLockedScheduleTest {
    /**
     * A new host for each test, closed after it.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun lockedWorkoutsIgnoreClicks() {
        val ada = tv.pairAccount("Ada", "Lovelace")
        // After joining, `scheduleCheckJoin` below returns this schedule's id.
        tv.joinSchedule(ada.token, "lean-legs")
        var schedule: ScheduleDetailEntity.ScheduleDetailData? = null
        val service = ApiClient.ApiProvider.getTrainingService()
        // Two chained blocking calls run on a separate thread: the first yields the joined
        // schedule's id and the second yields its detail. `join()` makes sure `schedule` is set
        // before the intent is built.
        Thread { schedule = service.scheduleDetail(service.scheduleCheckJoin().execute().body()!!.data.id).execute().body()!!.data }.apply { start(); join() }

        // The screen receives the detail as an extra rather than loading it itself.
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleActivity::class.java).putExtra("intent.key.schedule.data", schedule)
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val day = screen.supportFragmentManager.fragments.filterIsInstance<ScheduleDayFragment>().single()
        val adapter = day.adapter as ArrayObjectAdapter
        val workout = adapter.get(0) as ScheduleDayData.WorkoutsData
        assertTrue(workout.isLocked)
        // Calls the listener directly with null views, so this relies on the listener not touching
        // them for a locked item.
        day.onItemViewClickedListener.onItemClicked(null, workout, null, null)
        // Lets any posted work run before the check.
        AppHost.idleFor(100)
        // Null means nothing was started from the application context.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
