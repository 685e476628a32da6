package com.gartetro.keep.plan

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.activity.PlanDetailActivity
import com.gartetro.keep.plan.fragment.PlanFragment
import com.gartetro.keep.data.preference.PreferenceHub
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.util.Base64

/** P35: the plan tab lists the plans; after joining one it shows the schedule's days and a day's calorie intake. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePlanTabTest {

    @Test
    fun planListThenJoinedScheduleDays() = PhoneHost(signedIn = true).use { phone ->
        // A signed-in device also holds its user id (the token's "_id"), which the account service reads.
        val payload = String(Base64.getUrlDecoder().decode(phone.token!!.split(".")[1]))
        PreferenceHub.userInfoDataProvider.setUserId(JsonParser.parseString(payload).asJsonObject["_id"].asString).save()
        val host = Robolectric.buildActivity(FragmentActivity::class.java)
        host.get().setTheme(R.style.AppTheme_Phone)
        val activity = host.setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlanFragment()).commitNow()
        val planList = activity.findViewById<RecyclerView>(R.id.recyclerPlanList)

        // No schedule joined: the plan list with its sections and plans.
        assertTrue(AppHost.idleUntil { "Fresh Start" in AppHost.texts(planList) })
        assertTrue("Get started" in AppHost.texts(planList))

        // A plan card opens the plan's detail; its join button joins the plan.
        val card = (0 until planList.childCount).map { planList.getChildAt(it) }.first { "Fresh Start" in AppHost.texts(it) }
        card.performClick()
        val detail = phone.open<PlanDetailActivity>(phone.nextStarted()!!)
        val join = detail.findViewById<Button>(R.id.buttonJoinPlan)
        assertTrue(AppHost.idleUntil { join.isEnabled })
        join.performClick()
        assertTrue(AppHost.idleUntil { detail.isFinishing })

        // Back on the tab: the joined schedule with a tab per day, today's workouts shown.
        host.pause().resume()
        val tabs = activity.findViewById<TabLayout>(R.id.tabScheduleDays)
        val dayRows = activity.findViewById<RecyclerView>(R.id.recyclerScheduleDay)
        assertTrue(AppHost.idleUntil { "Morning Wake-up" in AppHost.texts(dayRows) })
        assertEquals(View.GONE, planList.visibility)
        assertTrue("Fresh Start" in AppHost.texts(activity.findViewById(R.id.layoutSchedule)))
        assertEquals(14, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        // The day's calorie row: nothing eaten of the 2000 kcal the day allows.
        assertTrue("0 / 2000 kcal" in AppHost.texts(dayRows))

        // The next day is a rest day.
        tabs.getTabAt(1)!!.select()
        AppHost.idleFor(50)
        assertTrue(activity.getString(R.string.rest_day) in AppHost.texts(dayRows))
    }
}
