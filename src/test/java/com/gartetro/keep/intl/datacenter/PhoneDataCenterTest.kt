package com.gartetro.keep.intl.datacenter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.view.CommonViewPager
import com.gartetro.keep.main.MeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate
import java.time.ZoneId

/** P53: "Training history" on the me tab opens the data center on today's training, computed from the posted logs; the all page sums them all. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneDataCenterTest {


    @Test
    fun dataCenterShowsStatisticsOfTheLogs() = PhoneHost(signedIn = true).use { phone ->
        // Yesterday 10 minutes; today 15 and 20 minutes, with 120 and 80 kcal. Today's are done in its first seconds,
        // as the totals count the logs done until now.
        val today = LocalDate.now()
        fun at(day: LocalDate, second: Long) = day.atStartOfDay(ZoneId.systemDefault()).plusSeconds(second).toInstant()
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"morning-wake-up\",\"doneDate\":\"${at(today.minusDays(1), 1)}\",\"secondDuration\":600,\"calorie\":50}")
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${at(today, 1)}\",\"secondDuration\":900,\"calorie\":120}")
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"evening-stretch\",\"doneDate\":\"${at(today, 2)}\",\"secondDuration\":1200,\"calorie\":80}")

        val me = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        me.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        me.findViewById<View>(com.gartetro.keep.featurebase.R.id.itemTrainingHistory).performClick()
        val center = phone.open<DataCenterActivity>(phone.nextStarted()!!)
        val pager = center.findViewById<CommonViewPager>(R.id.data_center_pager)
        assertEquals(0, pager.currentItem)

        fun page(position: Int) = center.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.data_center_pager}:$position")!!.requireView()
        fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
        // Today: 35 minutes in 2 workouts, 200 kcal, and the day's logs by name.
        val shown = AppHost.idleUntil { AppHost.texts(page(0)).contains("Evening Stretch ") }
        val day = page(0)
        assertTrue("daily page: ${AppHost.texts(day)}", shown)
        assertEquals("35", text(day, R.id.txt_minute_count))
        assertEquals("2", text(day, R.id.txt_count_value))
        assertEquals("200", text(day, R.id.txt_calorie_value))
        assertTrue(AppHost.texts(day).containsAll(listOf("Core Basics ", "Evening Stretch ")))
        assertTrue(!AppHost.texts(day).contains("Morning Wake-up "))

        // All: 45 minutes in 3 workouts on 2 days, and a 2-day streak.
        pager.currentItem = 3
        assertTrue(AppHost.idleUntil { text(page(3), R.id.txt_day_count_value) == "2" && text(page(3), R.id.text_current_progress) == "2" })
        val all = page(3)
        assertEquals("45", text(all, R.id.txt_minute_count))
        assertEquals("3", text(all, R.id.txt_count_value))
        assertEquals("250", text(all, R.id.txt_calorie_value))
        assertTrue(AppHost.texts(all).contains("Morning Wake-up "))

        // Paged back from all to today one page at a time, today's rebuilt page lists the day's logs again
        for (position in 2 downTo 0) pager.setCurrentItem(position, false)
        assertTrue(AppHost.idleUntil { AppHost.texts(page(0)).containsAll(listOf("Core Basics ", "Evening Stretch ")) })
    }
}
