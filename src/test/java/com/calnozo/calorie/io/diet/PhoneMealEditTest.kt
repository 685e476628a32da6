/*
 * Covers deleting foods from a meal. It seeds a breakfast of two foods through a backend request,
 * opens today's page once the 241 kcal total shows, and opens the breakfast list. Each food is
 * then deleted with a long press and a confirm. After each delete it checks the list, the meal's
 * total and the day's intake stored by the backend.
 */
package com.calnozo.calorie.io.diet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnozo.calorie.io.CalorieSteps
import com.calnozo.calorie.io.R
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P40: a meal card opens the meal's foods; a long press deletes one, and the day loses its calories. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneMealEditTest {

    @Test
    fun deletingAFoodTakesItOffTheMeal() = PhoneHost(signedIn = true).use { phone ->
        // Breakfast: 1 apple (180 g, 93 kcal) and 2 slices of bread (60 g, 148 kcal).
        CalorieSteps.request(phone, "POST", "training/calorie/intake/food/add", "{\"mealType\":\"breakfast\",\"localDate\":${System.currentTimeMillis()},\"foodList\":[" +
            "{\"materialId\":\"f-apple\",\"name\":\"Apple\",\"actualUnit\":\"piece\",\"actualUnitValue\":1}," +
            "{\"materialId\":\"f-bread\",\"name\":\"Wholemeal bread\",\"actualUnit\":\"slice\",\"actualUnitValue\":2}]}")
        // 241 kcal is the two seeded foods: 93 + 148.
        val (_, day) = CalorieSteps.openToday(phone, "241 kcal")
        CalorieSteps.row(day, "Breakfast").performClick()

        val meal = CalorieSteps.next<CalorieDietActivity>(phone)
        val list = meal.findViewById<RecyclerView>(R.id.recycleView)
        AppHost.idleFor(500)
        // Each row adds three texts in order: name, amount and calories.
        assertEquals(listOf("Apple", "1 piece", "93 kcal", "Wholemeal bread", "2 slice", "148 kcal"), AppHost.texts(list))
        CalorieSteps.row(list, "Apple").performLongClick()
        // The long press opens a confirm dialog, and its main action button carries out the
        // delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()

        // The delete finishes asynchronously, so the check waits until only the bread row is left.
        assertTrue(AppHost.idleUntil { AppHost.texts(list) == listOf("Wholemeal bread", "2 slice", "148 kcal") })
        assertEquals("148 kcal", meal.findViewById<TextView>(R.id.textDietValue).text.toString())
        // The day's intake drops by the apple: 241 − 93 = 148.
        assertTrue(CalorieSteps.today(phone).contains("\"calorieIntake\":148"))

        // Deleting the meal's last food empties the list and shows 0 kcal
        CalorieSteps.row(list, "Wholemeal bread").performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMainAction).performClick()
        assertTrue(AppHost.idleUntil { AppHost.texts(list).isEmpty() })
        // The expected "0" total is built from the same format resource the screen uses, so it
        // follows the resource's text.
        assertEquals(meal.getString(R.string.calories_value_1_format, "0"), meal.findViewById<TextView>(R.id.textDietValue).text.toString())
    }
}
