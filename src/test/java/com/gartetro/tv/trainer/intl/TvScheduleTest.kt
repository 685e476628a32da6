package com.gartetro.tv.trainer.intl

import android.content.Intent
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import com.gartetro.androidtv.base.listener.MainItemViewClickListener
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.tv.trainer.intl.main.MainActivity
import com.gartetro.tv.trainer.intl.main.MainFragment
import com.gartetro.tv.trainer.intl.schedule.ScheduleActivity
import com.gartetro.tv.trainer.intl.schedule.ScheduleDayFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** T3 and T8: a joined schedule takes the first row; its card opens today's workouts of the schedule. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvScheduleTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun joinedScheduleShowsTodaysWorkouts() {
        val ada = tv.pairAccount("Ada", "Lovelace")
        tv.joinSchedule(ada.token, "fresh-start")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = (main.supportFragmentManager.findFragmentById(R.id.mainFragment) as MainFragment).adapter as ArrayObjectAdapter
        val planRow = (rows.get(0) as ListRow).adapter
        assertTrue(AppHost.idleUntil { planRow.size() > 0 && planRow.get(0) is ScheduleDetailEntity.ScheduleDetailData })
        val schedule = planRow.get(0) as ScheduleDetailEntity.ScheduleDetailData

        MainItemViewClickListenerHolder.click(main, schedule)
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val day = screen.supportFragmentManager.fragments.filterIsInstance<ScheduleDayFragment>().single()
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val expected = schedule.weekInfos.flatMap { it.dayInfos }.first { it.date == today }.workouts.map { it.name }
        val shown = (day.adapter as ArrayObjectAdapter).let { a -> (0 until a.size()).map { (a.get(it) as ScheduleDayData.WorkoutsData).name } }
        assertEquals(expected, shown)
    }
}

/** Clicks an item the way the main screen's listener handles it, from the main activity. */
private object MainItemViewClickListenerHolder {
    fun click(activity: MainActivity, item: Any) {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.mainFragment) as MainFragment
        fragment.onItemViewClickedListener.onItemClicked(
            androidx.leanback.widget.Presenter.ViewHolder(android.view.View(activity)), item, null, null)
    }
}
