/*
 * Opens the plan detail screen for one plan id on a TV host with a paired account and inspects the
 * detail fragment's rows. It waits for at least two rows. Then it expects exactly one overview row
 * carrying the plan's data and exactly one list row whose first item is a workout.
 */
package com.gartetro.tv.trainer.intl

import android.content.Intent
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ListRow
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.schedule.PlanDetailEntity
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.plan.PlanDetailActivity
import com.gartetro.tv.trainer.intl.plan.PlanDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** T6: the plan detail shows the plan's overview and its workouts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvPlanDetailTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun planDetailShowsOverviewAndWorkouts() {
        tv.pairAccount("Ada", "Lovelace")
        val intent = Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity::class.java).putExtra("intent.key.plan.id", "lean-legs")
        val activity = Robolectric.buildActivity(PlanDetailActivity::class.java, intent).setup().get()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<PlanDetailFragment>().single()
        // Captured once, and the wait below polls this same reference. If it were null here it
        // would stay null, so the adapter must exist at this point and fill in place.
        val rows = detail.adapter
        assertTrue(AppHost.idleUntil { rows != null && rows.size() >= 2 })
        // `single` fails if there is no overview row or more than one.
        val overview = (0 until rows.size()).map { rows.get(it) }.filterIsInstance<DetailsOverviewRow>().single()
        // The overview row's item is the plan data itself.
        assertEquals("Lean Legs in 4 Weeks", (overview.item as PlanDetailEntity.PlanDetailData).name)
        val workouts = (0 until rows.size()).map { rows.get(it) }.filterIsInstance<ListRow>().single().adapter
        // Only the first workout's type is checked.
        assertTrue(workouts.size() > 0 && workouts.get(0) is SlimCourseData)
    }
}
