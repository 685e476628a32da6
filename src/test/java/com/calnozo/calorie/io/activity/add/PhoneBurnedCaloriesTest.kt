/*
 * Walks through recording a fitness activity: it opens today's page, taps the add row, switches
 * the activity type through the type list, sets duration, distance and calories on wheel dialogs,
 * saves, and then reads the stored day back from the backend. `pickType` and `pick` act on the
 * same page `Activity`, so each one has to finish its dialog or list before the next call starts.
 * The type has to be set before the distance row is used, because only a distance type shows that
 * row.
 */
package com.calnozo.calorie.io.activity.add

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calnozo.calorie.io.CalorieSteps
import com.calnozo.calorie.io.R
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.LoadingDialog
import com.gartetro.keep.commonui.widget.picker.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P46: "Add fitness activity" records a walk picked from "more" (duration, distance and calories from the pickers); the day's burned calories follow. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneBurnedCaloriesTest {

    /**
     * Collects every `WheelView` in the tree, depth first and in child order. This order is what
     * lines the wheels up with the values handed to `pick`. Views that are neither wheels nor
     * groups add nothing.
     */
    private fun wheels(view: View): List<WheelView> = when (view) {
        is WheelView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { wheels(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens a picker row, turns its wheels to the values and confirms. */
    private fun pick(page: Activity, row: Int, vararg values: String) {
        page.findViewById<View>(row).performClick()
        // The click has just shown the picker, so the latest dialog is that picker.
        val dialog = ShadowDialog.getLatestDialog()
        // `zip` stops at the shorter list. Wheels with no matching value keep what they had, and
        // extra values are dropped. The idle after each wheel lets its change run on the looper
        // before the next wheel is set.
        wheels(dialog.window!!.decorView).zip(values).forEach { (wheel, value) -> wheel.setSelectedItem(value); AppHost.idleFor(50) }
        // The main action button confirms the dialog and hands the values back to the row.
        dialog.findViewById<View>(R.id.buttonMainAction).performClick()
    }

    /** Taps "more" for the list of activity types and picks [name]; the page gets the pick back. */
    private fun pickType(phone: PhoneHost, page: Activity, name: String) {
        // The mask over "more" starts the type list for a result. Robolectric only records the
        // start, so the list is built from that recorded intent.
        page.findViewById<View>(R.id.viewTypeMoreMask).performClick()
        val started = phone.nextStarted()!!
        val list = phone.open<Activity>(started)
        val listView = list.window.decorView
        // The types arrive asynchronously, so the loop is idled until all four names are on
        // screen.
        assertTrue(AppHost.idleUntil { AppHost.texts(listView).containsAll(listOf("Running", "Walking", "Cycling", "Yoga")) })
        CalorieSteps.row(listView, name).performClick()
        // Tapping a row sets the result and finishes the list.
        assertTrue(list.isFinishing)
        // Robolectric does not pass results between these activities itself, so the list's result
        // code and intent are delivered to the page by hand, keyed by the intent that started the
        // list.
        shadowOf(page).receiveResult(started, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        AppHost.idleFor(50)
        // The page's icon label is the check that the result arrived.
        assertEquals(name, page.findViewById<TextView>(R.id.textActivityIconName).text.toString())
    }

    @Test
    fun recordedWalkCountsAsBurned() = PhoneHost(signedIn = true).use { phone ->
        val (_, day) = CalorieSteps.openToday(phone, "Add fitness activity")
        CalorieSteps.row(day, "Add fitness activity").performClick()
        val page = CalorieSteps.next<Activity>(phone)
        AppHost.idleFor(100)
        val distanceRow = page.findViewById<View>(R.id.pickerDistance)
        // A type without distance hides the distance row; a distance type shows it.
        pickType(phone, page, "Yoga")
        // Yoga carries no distance, so the distance row is gone.
        assertEquals(View.GONE, distanceRow.visibility)
        pickType(phone, page, "Walking")
        assertEquals(View.VISIBLE, distanceRow.visibility)
        // 45 minutes, 3.5 km, 350 kcal, at the current time.
        pick(page, R.id.pickerDuration, "0 h", "45 min", "0 sec")
        // The integer and decimal wheels make 3.5 km. This is stored as 3500, in thousandths of a
        // km.
        pick(page, R.id.pickerDistance, "3", ".5")
        pick(page, R.id.pickerCalories, "350")
        // The title bar's right text saves the activity.
        page.findViewById<CustomTitleBarItem>(R.id.titleBarActivity).rightText.performClick()
        assertTrue("saving shows the loading dialog", ShadowDialog.getLatestDialog() is LoadingDialog)
        assertTrue("the page closes once saved", AppHost.idleUntil { page.isFinishing })

        // `today` is the raw day record. It is also the assertion message, so a failure prints it,
        // and matching substrings keeps the check independent of field order.
        val today = CalorieSteps.today(phone)
        assertTrue(today, today.contains("\"calorieBurned\":350") && today.contains("\"sportId\":\"Walking\"") &&
            today.contains("\"durationSeconds\":2700") && today.contains("\"distance\":3500"))
    }
}
