package com.gartetro.keep.fitness

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.home.mvp.view.HomeBodyWeightChartView
import com.gartetro.keep.main.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** P16: from the home tab's weight card the user logs a weight (in pounds); it is kept in kg on the phone and the backend, and the card's chart follows. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneWeightLogTest {

    @Test
    fun weightIsLoggedInKg() = PhoneHost(signedIn = true).use { phone ->
        // Google Fit is connected and weighed the user at 72 kg yesterday and at 70 kg now.
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 72f, System.currentTimeMillis() - 86_400_000)
        HealthApps.googleFit(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 70f, System.currentTimeMillis() - 60_000)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Phone)
        val activity = controller.setup().visible().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { home.requireView().findViewById<TextView>(R.id.textHomeBodyWeightValue)?.text?.toString() == "70.0" })

        home.requireView().findViewById<View>(R.id.imgHomeBodyWeightMore).performClick()
        val log = phone.open<WeightLogActivity>(phone.nextStarted()!!)
        val weight = log.findViewById<TextView>(R.id.weightValue)
        assertEquals("70.0kg", weight.text.toString())

        // 154 lb.
        weight.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.findViewById<EditText>(R.id.weightInput).setText("154")
        val units = picker.findViewById<EditText>(R.id.weightInput).parent as View
        (0 until (units as android.view.ViewGroup).childCount).map { units.getChildAt(it) }.filterIsInstance<RadioGroup>().single().let { group ->
            (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.single { it.text == "lbs" }.performClick()
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleFor(100)
        assertEquals("154.0lbs", weight.text.toString())

        log.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(AppHost.idleUntil { log.isFinishing })
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        assertEquals(69.85f, phone.backend.health.weights(phone.token)[today]!!, 0.01f)
        assertEquals(69.85f, PreferenceHub.bodyDataProvider.weightInKg, 0.01f)
        assertEquals("lbs", PreferenceHub.bodyDataProvider.weightUnit)

        // Back on the home tab, the card's chart draws the new lightest weight at its bottom line.
        home.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { home.requireView().findViewById<TextView>(R.id.textHomeBodyWeightUnit)?.text?.toString() == "lbs" })
        val chart = home.requireView().findViewById<HomeBodyWeightChartView>(R.id.chartHomeBodyWeight)
        assertEquals(chart.height * 19 / 31f, chart.getYForIndex(1), 0.5f)
    }
}
