/*
 * Covers a food typed in by hand. From the snacks add page it opens manual entry, types a name and
 * calories, and saves; this closes the manual page and adds the food to the add page's list.
 * Submitting that list closes the add page, and the day's intake becomes 320.
 */
package com.calnozo.calorie.io.food.add

import android.view.View
import android.widget.EditText
import com.calnozo.calorie.io.CalorieSteps
import com.calnozo.calorie.io.R
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P45: "Add calories" takes a food typed in by hand (name and calories) onto the meal's list; saved, it counts for the day. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneFoodManualTest {

    @Test
    fun typedFoodJoinsTheMeal() = PhoneHost(signedIn = true).use { phone ->
        val (_, day) = CalorieSteps.openToday(phone, "Snacks")
        CalorieSteps.row(day, "Snacks").findViewById<View>(R.id.btnAdd).performClick()
        val add = CalorieSteps.next<FoodAddActivity>(phone)
        add.findViewById<View>(R.id.textAddCalories).performClick()

        val manual = CalorieSteps.next<FoodAddManuallyActivity>(phone)
        manual.findViewById<EditText>(R.id.editTextName).setText("Grandma's cake")
        manual.findViewById<EditText>(R.id.editTextCalories).setText("320")
        // The title bar's right text saves, and the page finishes in the same call.
        manual.findViewById<CustomTitleBarItem>(R.id.titleBarAdd).rightText.performClick()
        assertTrue(manual.isFinishing)

        // The list belongs to the add page, which stays open and receives the typed food.
        val list = add.findViewById<View>(R.id.recycleViewFood)
        AppHost.idleFor(100)
        // The row shows the name, then the calories with the " kcal" suffix.
        assertEquals(listOf("Grandma's cake", "320 kcal"), AppHost.texts(list))
        // The total button submits the whole list. The page closes only after the save, so the
        // test waits.
        add.findViewById<View>(R.id.btnFoodTotalValue).performClick()
        assertTrue(AppHost.idleUntil { add.isFinishing })
        // The cake is the only food recorded today, so the day's intake is exactly its 320 kcal.
        assertTrue(CalorieSteps.today(phone).contains("\"calorieIntake\":320"))
    }
}
