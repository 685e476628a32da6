/*
 * Checks that a schedule joined by a paired account becomes the first item of the TV main screen's
 * first row, that clicking its laid-out card starts the activity the manifest resolves, and that
 * this screen lists the schedule's workouts for today's date. The test then closes the backend,
 * builds the main screen again and expects the first row to show a schedule with the same id. The
 * private cardOf helper walks a view tree to find the card a leanback grid built for one item
 * object. The test polls cardOf with AppHost.idleUntil because cards exist only once rows are laid
 * out.
 */
package com.gartetro.tv.trainer.intl

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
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

/** T3 and T8: a joined schedule takes the first row (offline, the one last saved); its card opens today's workouts of the schedule. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvScheduleTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own TvHost, and
     * close() releases it afterwards.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun joinedScheduleShowsTodaysWorkouts() {
        val ada = tv.pairAccount("Ada", "Lovelace")
        // Pairing and joining come before the main screen is built, so that screen's first load
        // can find the joined schedule.
        tv.joinSchedule(ada.token, "fresh-start")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Row 0 of the main fragment's row adapter is the row expected to hold the schedule.
        val rows = (main.supportFragmentManager.findFragmentById(R.id.mainFragment) as MainFragment).adapter as ArrayObjectAdapter
        val planRow = (rows.get(0) as ListRow).adapter
        // The row may fill after setup; idleUntil keeps idling until item 0 is schedule data, and
        // the assertion fails if it gives up.
        assertTrue(AppHost.idleUntil { planRow.size() > 0 && planRow.get(0) is ScheduleDetailEntity.ScheduleDetailData })
        val schedule = planRow.get(0) as ScheduleDetailEntity.ScheduleDetailData

        // The user clicks the schedule's card as the first row lays it out.
        var card: View? = null
        // The lambda stores the found card as a side effect and returns whether it exists, so
        // card!! below relies on the asserted success.
        assertTrue(AppHost.idleUntil { card = cardOf(main.window.decorView, schedule); card != null })
        card!!.performClick()
        val app = RuntimeEnvironment.getApplication()
        // The shadow application records the intent the click started instead of launching it;
        // nextStartedActivity takes it from that queue.
        val intent: Intent = shadowOf(app).nextStartedActivity
        // The package manager finds the activity in the manifest, as a device would.
        val declared = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(ScheduleActivity::class.java.name, declared)
        // asSubclass throws ClassCastException if the resolved class is not a ScheduleActivity;
        // the recorded intent is passed on so its extras reach the screen.
        val screen = Robolectric.buildActivity(Class.forName(declared).asSubclass(ScheduleActivity::class.java), intent).setup().visible().get()
        val day = screen.supportFragmentManager.fragments.filterIsInstance<ScheduleDayFragment>().single()
        // Today in the compact year-month-day form that dayInfos' date strings are compared
        // against; first below throws NoSuchElementException if no day matches.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val expected = schedule.weekInfos.flatMap { it.dayInfos }.first { it.date == today }.workouts.map { it.name }
        // Every item of the day fragment's adapter, in order; assertEquals on lists also checks
        // that order.
        val shown = (day.adapter as ArrayObjectAdapter).let { a -> (0 until a.size()).map { (a.get(it) as ScheduleDayData.WorkoutsData).name } }
        assertEquals(expected, shown)
        // Each laid-out card gives its workout's length in minutes.
        val first = (day.adapter as ArrayObjectAdapter).get(0) as ScheduleDayData.WorkoutsData
        var dayCard: View? = null
        assertTrue(AppHost.idleUntil { dayCard = cardOf(screen.window.decorView, first); dayCard != null })
        // A workout with duration 20, for example, must read "20 min".
        assertEquals("${first.duration} min", dayCard!!.findViewById<TextView>(R.id.cardViewInfo).text.toString())

        // Offline, the first row falls back to the schedule last saved on the TV.
        tv.backend.close()
        // With the backend closed, this second main screen's load cannot reach it.
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val offlineRow = ((offline.supportFragmentManager.findFragmentById(R.id.mainFragment) as MainFragment).adapter as ArrayObjectAdapter).get(0) as ListRow
        // The cast with as? yields null for any other item type, so the poll continues instead of
        // throwing; schedules are compared by id, not by object.
        assertTrue(AppHost.idleUntil { offlineRow.adapter.size() > 0 && (offlineRow.adapter.get(0) as? ScheduleDetailEntity.ScheduleDetailData)?.id == schedule.id })
    }
}

/** The laid-out card that shows an item in one of a screen's rows or grids. */
private fun cardOf(view: View, item: Any): View? {
    // In a leanback grid each child's holder is an ItemBridgeAdapter.ViewHolder; its item is
    // compared by reference, so only the very object taken from the adapter matches.
    if (view is BaseGridView) {
        for (i in 0 until view.childCount) {
            val holder = view.getChildViewHolder(view.getChildAt(i)) as ItemBridgeAdapter.ViewHolder
            if (holder.item === item) return holder.viewHolder.view
        }
    }
    // A BaseGridView is also a ViewGroup, so grids and plain groups alike are searched depth first
    // and the first match is returned.
    if (view is ViewGroup) for (i in 0 until view.childCount) cardOf(view.getChildAt(i), item)?.let { return it }
    // Null when no laid-out card shows the item, for example before layout.
    return null
}
