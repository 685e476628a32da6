/*
 * Pairs an account on a TV host without joining a schedule, starts the main activity and reads its
 * row adapter. The rows fill asynchronously. Once the first two rows hold items, the test checks
 * the plan names in order and that the hashtag row contains two labels. It also checks the sizes
 * of the third and fourth rows.
 */
package com.gartetro.tv.trainer.intl

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import com.gartetro.androidtv.base.model.ColorCardModel
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.tv.trainer.intl.main.MainActivity
import com.gartetro.tv.trainer.intl.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** T3: without a joined schedule the main screen shows the plans, the workout hashtags, profiles and settings. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvMainRowsTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun rowsShowPlansHashtagsProfilesAndSettings() {
        tv.pairAccount("Ada", "Lovelace")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = (main.supportFragmentManager.findFragmentById(R.id.mainFragment) as MainFragment).adapter as ArrayObjectAdapter
        // Unpacks one row's item adapter into a list; the cast fails if that row is not a
        // `ListRow`.
        fun items(row: Int) = (rows.get(row) as ListRow).adapter.let { a -> (0 until a.size()).map { a.get(it) } }
        // Only rows 0 and 1 are waited for; rows 2 and 3 are read right after, with no wait of
        // their own.
        assertTrue(AppHost.idleUntil { items(0).isNotEmpty() && items(1).isNotEmpty() })

        // Exact order: the plans row must list these three names as given.
        assertEquals(listOf("Fresh Start", "Lean Legs in 4 Weeks", "Total Body Power"), items(0).map { (it as PlanListEntity.PlanListItem).name })
        // `containsAll` allows more hashtags beyond these two.
        assertTrue(items(1).map { (it as ColorCardModel).label }.containsAll(listOf("Strength", "Cardio")))
        assertEquals(2, items(2).size)
        assertEquals(4, items(3).size)
    }
}
