package com.gartetro.keep.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.fitness.HealthDeviceActivity
import com.gartetro.keep.main.fragment.HomeFragment
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * P13: once a health app is connected, the home tab reads its hourly steps and its weighings and uploads
 * them; Google Fit, once connected too, comes first, and pulling the list down syncs again at once.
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

    @Test
    fun healthReadingsReachTheBackend() = PhoneHost(signedIn = true).use { phone ->
        val now = System.currentTimeMillis()
        val earlier = hourStart(now - 2 * 3600_000L)
        val later = hourStart(now - 3600_000L)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(now))
        // Samsung Health counted steps in two hours (two counts in the first) and weighed the user.
        HealthApps.samsungSteps(earlier + 5 * 60_000, 800)
        HealthApps.samsungSteps(earlier + 20 * 60_000, 400)
        HealthApps.samsungSteps(later + 10 * 60_000, 1500)
        HealthApps.samsungWeight(now - 60_000, 71.5f)

        // The user connects Samsung Health on the devices page.
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://devices")
        val devices = phone.open<HealthDeviceActivity>(phone.nextStarted()!!)
        val samsung = devices.findViewById<View>(R.id.samsungHealth)
        samsung.findViewById<View>(R.id.activateButton).performClick()
        assertTrue(AppHost.idleUntil { samsung.findViewById<View>(R.id.statusLabel).visibility == View.VISIBLE })

        // The home tab syncs what Samsung Health holds.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Phone)
        val activity = controller.setup().visible().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { phone.backend.health.weights(phone.token).isNotEmpty() && phone.backend.health.steps(phone.token).size == 2 })
        assertEquals(mapOf(earlier to 1200, later to 1500), phone.backend.health.steps(phone.token))
        assertEquals(mapOf(today to 71.5f), phone.backend.health.weights(phone.token))

        // Google Fit is connected too and has its own readings: a pull to refresh uploads them.
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 2000f, later + 30 * 60_000)
        HealthApps.googleFit(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 70.8f, now - 30_000)
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutHome)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AppHost.idleUntil { phone.backend.health.steps(phone.token)[later] == 2000 })
        assertEquals(mapOf(earlier to 1200, later to 2000), phone.backend.health.steps(phone.token))
        assertTrue(AppHost.idleUntil { phone.backend.health.weights(phone.token) == mapOf(today to 70.8f) })
    }
}
