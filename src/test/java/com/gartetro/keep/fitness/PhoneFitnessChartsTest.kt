package com.gartetro.keep.fitness

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.common.extensions.hourOfDay
import com.gartetro.keep.fitness.chart.BarChart
import com.gartetro.keep.fitness.chart.ChartTheme
import com.gartetro.keep.main.fragment.HomeFragment
import com.gartetro.keep.main.mvp.view.HomeStepTodayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** P17: the home tab's steps card opens the steps charts; today's chart draws the steps the health app counted, hour by hour. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneFitnessChartsTest {

    @Test
    fun stepsChartShowsTheReadings() = PhoneHost(signedIn = true).use { phone ->
        // Google Fit is connected and counted 3000 steps in the last minute; the home tab uploads them.
        val now = System.currentTimeMillis()
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000f, now - 60_000)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Phone)
        val activity = controller.setup().visible().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { phone.backend.health.steps(phone.token).values.sum() == 3000 })

        // The steps card (shown once the home data has loaded) opens the charts on the day tab.
        lateinit var value: View
        assertTrue(AppHost.idleUntil { home.requireView().findViewById<View>(R.id.textHomeStepValue)?.also { value = it } != null })
        generateSequence(value) { it.parent as? View }.first { it is HomeStepTodayView }.performClick()
        val charts = phone.open<ContainerActivity>(phone.nextStarted()!!)
        val pager = charts.findViewById<ViewPager>(R.id.chartPager)
        assertTrue(AppHost.idleUntil { charts.findViewById<TextView>(R.id.textInfoValue)?.text?.toString() == "3000" })
        assertEquals(charts.getString(R.string.chart_total_steps), charts.findViewById<TextView>(R.id.textInfoLabel).text.toString())

        // Today's page holds one bar, at the hour of the reading, and draws it in the accent colour.
        val chart = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX } as BarChart
        val bar = chart.data.getDataSetByIndex(0).values.single()
        assertEquals(hourOfDay(now - 60_000).toFloat(), bar.x)
        assertEquals(3000f, bar.y)
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        val point = floatArrayOf(bar.x, bar.y / 2)
        chart.getTransformer(null).pointValuesToPixel(point)
        assertEquals(ChartTheme.accentColor, bitmap.getPixel(point[0].toInt(), point[1].toInt()))
    }
}
