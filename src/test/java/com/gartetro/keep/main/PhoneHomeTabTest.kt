package com.gartetro.keep.main

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.home.mvp.model.HomeTrainItemModel
import com.gartetro.keep.main.fragment.HomeFragment
import com.gartetro.keep.main.home.adapter.HomeItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate
import java.util.Base64

/** P12: the home tab shows the dashboard from the backend: training totals, today's calorie intake and the joined workouts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneHomeTabTest {


    @Test
    fun homeShowsTheDashboardFromTheBackend() = PhoneHost(signedIn = true).use { phone ->
        // The user follows a plan and trained yesterday (10 min) and today (15 min); another keeper has not trained.
        phone.post("training/v1/schedule/fresh-start/join", "{}")
        val today = LocalDate.now()
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"morning-wake-up\",\"doneDate\":\"${today.minusDays(1)}T08:00:00Z\",\"secondDuration\":600}")
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${today}T08:00:00Z\",\"secondDuration\":900}")
        phone.backend.signUp("Grace", "Hopper", "f")
        // A signed-in device holds the user id beside the token (the token's _id); the account service reads it.
        val payload = String(Base64.getUrlDecoder().decode(phone.token!!.split(".")[1]))
        PreferenceHub.userInfoDataProvider.setUserId(Regex("\"_id\":\"([^\"]+)\"").find(payload)!!.groupValues[1]).save()

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Phone)
        val activity = controller.setup().visible().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The tab host tells the page it is shown.
        home.setVisibleToUser(true)

        val root = home.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycleViewHome)
        val shown = AppHost.idleUntil { AppHost.texts(list).contains("Evening Stretch") && root.findViewById<TextView>(R.id.textTrainingDays).text == "2" }
        val texts = AppHost.texts(list)
        assertTrue("home list: $texts", shown)

        // The header: 25 minutes in all, 2 training days, a 2-day streak, ahead of the other keeper.
        assertEquals("25", root.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title.toString())
        assertEquals("2", root.findViewById<TextView>(R.id.textLongestStreak).text.toString())
        assertEquals("You beat 100% of Keepers", root.findViewById<TextView>(R.id.textInsightBeatKeepers).text.toString())

        // Nothing eaten today of the 2000 kcal the day allows; no health app is connected: the health section offers
        // to connect one, then the joined plan's workouts follow.
        assertEquals(listOf("Calorie intake", "0 / 2000", "Health data", "Connect a health app", "See your steps and weight here", "Fresh Start", "Morning Wake-up", "Core Basics", "Evening Stretch"), texts)
        val workouts = (list.adapter as HomeItemAdapter).data.filterIsInstance<HomeTrainItemModel>().map { it.workoutItem.id }
        assertEquals(listOf("morning-wake-up", "core-basics", "evening-stretch"), workouts)
    }
}
