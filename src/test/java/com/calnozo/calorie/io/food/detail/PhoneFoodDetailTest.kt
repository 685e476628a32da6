/*
 * Covers a food's detail page. From dinner's add page it searches for milk, opens the result and
 * waits for the nutrition rows. It then sets a dosage on the wheel dialog and checks the updated
 * amounts. "Add" puts the food on the add page's list, which is checked through the still-open
 * `FoodAddActivity`.
 */
package com.calnozo.calorie.io.food.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.calnozo.calorie.io.CalorieSteps
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.add.FoodAddActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.picker.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P44: a found food's page shows its nutrition; the dosage picker sets the amount, and "Add" puts it on the meal's list. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneFoodDetailTest {

    /**
     * The same depth-first wheel collector as in the activity test: wheels come back in child
     * order, and other leaves add nothing.
     */
    private fun wheels(view: View): List<WheelView> = when (view) {
        is WheelView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { wheels(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pickedDosageGoesToTheList() = PhoneHost(signedIn = true).use { phone ->
        val (_, day) = CalorieSteps.openToday(phone, "Dinner")
        CalorieSteps.row(day, "Dinner").findViewById<View>(R.id.btnAdd).performClick()
        val add = CalorieSteps.next<FoodAddActivity>(phone)
        add.findViewById<EditText>(R.id.textSearch).setText("milk")
        val results = add.findViewById<View>(R.id.recycleViewFoodSearch)
        assertTrue(AppHost.idleUntil { AppHost.texts(results).contains("Milk") })
        CalorieSteps.row(results, "Milk").performClick()

        val detail = CalorieSteps.next<Activity>(phone)
        val page = detail.findViewById<View>(R.id.recycleView)
        // The detail rows load asynchronously, so the test waits until any text appears.
        assertTrue(AppHost.idleUntil { AppHost.texts(page).isNotEmpty() })
        // 100 ml of milk: 5 g carbs, 3 g protein, 1 g fat.
        assertTrue(AppHost.texts(page).containsAll(listOf("100  ml", "5 g", "3 g", "1 g")))

        // Tapping the value row opens the dosage dialog.
        page.findViewById<View>(R.id.textFoodDetailValue).performClick()
        // In this dialog, wheel 0 holds the count and wheel 1 the unit.
        val dosage = wheels(ShadowDialog.getLatestDialog().window!!.decorView)
        // The unit is set and left to settle before the count is chosen.
        dosage[1].setSelectedItem("cup")
        AppHost.idleFor(100)
        dosage[0].setSelectedItem("2")
        AppHost.idleFor(100)
        // The main action confirms the dosage and refreshes the page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        AppHost.idleFor(100)
        // 2 cups of 250 ml: 10 g carbs per 100 ml... 25 g of carbs.
        assertTrue(AppHost.texts(page).containsAll(listOf("2  cup", "25 g")))

        // "Add" sends the food with its dosage back to the add page's list.
        page.findViewById<View>(R.id.btnFoodDetailAdd).performClick()
        val list = add.findViewById<View>(R.id.recycleViewFood)
        AppHost.idleFor(100)
        // `take(3)` reads the first row: name, amount and calories.
        assertEquals(listOf("Milk", "2 cup", "210 kcal"), AppHost.texts(list).take(3))
    }
}
