package com.calnozo.calorie.io.home

import com.calnozo.calorie.io.CalorieSteps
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

/** P39: the home tab's intake card opens the calorie tab on today's page: the intake chart, the meal cards and the burned section. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneCalorieTabTest {

    @Test
    fun todayShowsMealsAndTotals() = PhoneHost(signedIn = true).use { phone ->
        // Lunch today: a bowl of boiled rice (150 g at 130 kcal per 100 g); 30 minutes of running (300 kcal).
        val now = System.currentTimeMillis()
        CalorieSteps.request(phone, "POST", "training/calorie/intake/food/add",
            "{\"mealType\":\"lunch\",\"localDate\":$now,\"foodList\":[{\"materialId\":\"f-rice\",\"name\":\"Boiled rice\",\"actualUnit\":\"bowl\",\"actualUnitValue\":1}]}")
        CalorieSteps.request(phone, "POST", "training/calorie/burned", "{\"sportId\":\"Running\",\"calorie\":300,\"durationSeconds\":1800,\"trainingTime\":$now}")

        // The home tab's intake card: today's 195 kcal of the 2300 the day allows (goal 2000 + 300 burned); a tap opens the calorie tab.
        val main = phone.openTab(1)
        assertTrue(AppHost.idleUntil { AppHost.tap(main.window.decorView, "195 / 2300") })
        val (_, list) = CalorieSteps.shownToday(phone, "195 kcal")
        val texts = AppHost.texts(list)
        // Goal 2000 + burned 300 - eaten 195 left.
        assertEquals(true, texts.containsAll(listOf("2105", "195", "300")))
        assertEquals(true, texts.containsAll(listOf("Breakfast", "Lunch", "Dinner", "Snacks", "195 kcal", "Add fitness activity")))
    }
}
