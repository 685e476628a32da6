/*
 * Covers searching for foods. It records a dinner with chicken so that chicken becomes a recent
 * food, then opens the snacks add page and waits for the recent list to show it. It then types a
 * keyword and waits for the matching results in the same list view.
 */
package com.calnozo.calorie.io.food.add

import android.view.View
import android.widget.EditText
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

/** P42: the add screen first lists the foods recorded lately; typing a keyword lists the foods that match. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneFoodSearchTest {

    @Test
    fun recentFoodsThenSearchResults() = PhoneHost(signedIn = true).use { phone ->
        CalorieSteps.request(phone, "POST", "training/calorie/intake/food/add", "{\"mealType\":\"dinner\",\"localDate\":${System.currentTimeMillis()},\"foodList\":[" +
            "{\"materialId\":\"f-chicken\",\"name\":\"Chicken breast\",\"actualUnit\":\"g\",\"actualUnitValue\":200}]}")
        val (_, day) = CalorieSteps.openToday(phone, "Snacks")
        CalorieSteps.row(day, "Snacks").findViewById<View>(R.id.btnAdd).performClick()
        val add = CalorieSteps.next<FoodAddActivity>(phone)
        val results = add.findViewById<View>(R.id.recycleViewFoodSearch)
        // The recent foods load asynchronously.
        assertTrue(AppHost.idleUntil { AppHost.texts(results).contains("Chicken breast") })
        // `takeLast(2)` reads the final row, the chicken: its name and its calories per 100 g,
        // written with decimals.
        assertEquals(listOf("Chicken breast", "165.0 kcal / 100.0 g"), AppHost.texts(results).takeLast(2))

        // Setting the text is enough to start the search; nothing is submitted.
        add.findViewById<EditText>(R.id.textSearch).setText("milk")
        assertTrue(AppHost.idleUntil { AppHost.texts(results).contains("Milk chocolate") })
        // Filtering on the "Milk" prefix ignores other matches and checks that "Milk" comes before
        // "Milk chocolate".
        assertEquals(listOf("Milk", "Milk chocolate"), AppHost.texts(results).filter { it.startsWith("Milk") })
    }
}
