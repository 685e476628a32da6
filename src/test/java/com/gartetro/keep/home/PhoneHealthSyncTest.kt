package com.gartetro.keep.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.gson.JsonParser
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.fitness.HealthDeviceActivity
import com.gartetro.keep.main.MainTabsFragment
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.main.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * P13: from the home tab's offer to connect a health app, the user connects Samsung Health; a pull on the tab
 * uploads its hourly steps, weighings and burned calories, and the tab shows the steps and weight cards. Coming
 * back to the tab within the hour does not sync again; a pull always does, and Google Fit, once connected too,
 * comes first.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneHealthSyncTest {

    private fun hourStart(millis: Long) = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun day(millis: Long) = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(millis))

    /** The calories the backend holds as burned today. */
    private fun burnedToday(phone: PhoneHost): Int =
        JsonParser.parseString(phone.get("training/calorie/intake/daily/detail")).asJsonObject["data"].asJsonObject["calorieBurned"].asInt

    /** A pull on the list: the layout's refresh listener (its settle animation, which calls it, does not run here). */
    private fun pull(refresh: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun samsungHealthSyncsFromTheHomeTab() = PhoneHost(signedIn = true).use { phone ->
        val now = System.currentTimeMillis()
        val earlier = hourStart(now - 2 * 3600_000L)
        val later = hourStart(now - 3600_000L)
        // Samsung Health counted steps in two hours (two counts in the first), weighed the user and kept an
        // exercise of this hour that burned 210 kcal.
        HealthApps.samsungSteps(earlier + 5 * 60_000, 800)
        HealthApps.samsungSteps(earlier + 20 * 60_000, 400)
        HealthApps.samsungSteps(later + 10 * 60_000, 1500)
        HealthApps.samsungWeight(now - 60_000, 71.5f)
        HealthApps.samsungExercise(hourStart(now), 30, 210f)

        // From the phone's start, the home tab offers to connect a health app.
        val main = phone.open<MainActivity>(phone.startFromSplash())
        generateSequence { phone.nextStarted() }.toList()
        assertTrue(AppHost.tap(main.window.decorView, "Home"))
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        val home = tabs.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycleViewHome)
        assertTrue(AppHost.idleUntil { "Connect a health app" in AppHost.texts(list) })

        // Its card opens the devices page (which, on a phone not made by Samsung, first asks for Google Fit;
        // the user turns that down), where the user connects Samsung Health, then goes back.
        assertTrue(AppHost.tap(list, "Connect a health app"))
        val devices = phone.open<HealthDeviceActivity>(phone.nextStarted()!!)
        generateSequence { phone.nextStarted() }.toList()
        val samsung = devices.findViewById<View>(R.id.samsungHealth)
        samsung.findViewById<View>(R.id.activateButton).performClick()
        assertTrue(AppHost.idleUntil { samsung.findViewById<View>(R.id.statusLabel).visibility == View.VISIBLE })
        devices.onBackPressed()

        // A pull on the home tab uploads what Samsung Health holds...
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutHome)
        pull(refresh)
        assertTrue(AppHost.idleUntil { phone.backend.health.steps(phone.token).size == 2 && burnedToday(phone) > 0 })
        assertEquals(mapOf(earlier to 1200, later to 1500), phone.backend.health.steps(phone.token))
        assertEquals(mapOf(day(now) to 71.5f), phone.backend.health.weights(phone.token))
        assertEquals(210, burnedToday(phone))
        // ...and the tab shows today's steps and the weight in place of the offer; the sync time is kept.
        val todaysSteps = mapOf(earlier to 1200, later to 1500).filterKeys { day(it) == day(now) }.values.sum()
        fun text(id: Int) = list.findViewById<TextView>(id)?.text?.toString()
        assertTrue(AppHost.idleUntil { text(R.id.textHomeStepValue) == "$todaysSteps" && !refresh.isRefreshing })
        assertEquals("71.5", text(R.id.textHomeBodyWeightValue))
        assertFalse("Connect a health app" in AppHost.texts(list))
        val synced = PreferenceHub.systemDataProvider.fitnessDataSyncLastTime
        assertTrue(synced in now..System.currentTimeMillis())

        // Within the hour, coming back to the tab does not sync again: a new count stays on the phone.
        HealthApps.samsungSteps(later + 40 * 60_000, 300)
        assertTrue(AppHost.tap(main.window.decorView, "Me"))
        assertTrue(AppHost.tap(main.window.decorView, "Home"))
        AppHost.idleFor(3000)
        assertEquals(1500, phone.backend.health.steps(phone.token)[later])
        assertEquals(synced, PreferenceHub.systemDataProvider.fitnessDataSyncLastTime)

        // A pull syncs at once; with Google Fit connected too, its readings come first.
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 2000f, later + 30 * 60_000)
        HealthApps.googleFit(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 70.8f, now - 30_000)
        pull(refresh)
        assertTrue(AppHost.idleUntil { phone.backend.health.steps(phone.token)[later] == 2000 })
        assertEquals(mapOf(earlier to 1200, later to 2000), phone.backend.health.steps(phone.token))
        assertTrue(AppHost.idleUntil { phone.backend.health.weights(phone.token) == mapOf(day(now) to 70.8f) })
    }
}
