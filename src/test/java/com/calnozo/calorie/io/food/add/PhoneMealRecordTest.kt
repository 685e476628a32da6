package com.calnozo.calorie.io.food.add

import android.app.Activity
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

/** P41: lunch's "+" opens the add list; foods picked from search join it, one is removed, and submitting saves the rest. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneMealRecordTest {

    @Test
    fun twoFoodsRaiseTheDaysIntake() = PhoneHost(signedIn = true).use { phone ->
        val (_, day) = CalorieSteps.openToday(phone, "Lunch")
        CalorieSteps.row(day, "Lunch").findViewById<android.view.View>(R.id.btnAdd).performClick()
        val add = CalorieSteps.next<FoodAddActivity>(phone)

        // Each food: search it, open it, add its default amount (100 g).
        for ((keyword, name) in listOf("rice" to "Boiled rice", "egg" to "Boiled egg", "apple" to "Apple")) {
            // A tap on the search field brings the search back over the list.
            add.findViewById<EditText>(R.id.textSearch).apply { performClick(); setText(keyword) }
            val results = add.findViewById<android.view.View>(R.id.recycleViewFoodSearch)
            assertTrue(AppHost.idleUntil { AppHost.texts(results).contains(name) })
            CalorieSteps.row(results, name).performClick()
            val detail = CalorieSteps.next<Activity>(phone)
            assertTrue(AppHost.idleUntil { detail.findViewById<android.view.View>(R.id.btnFoodDetailAdd) != null })
            detail.findViewById<android.view.View>(R.id.btnFoodDetailAdd).performClick()
        }
        val list = add.findViewById<android.view.View>(R.id.recycleViewFood)
        AppHost.idleFor(100)
        CalorieSteps.row(list, "Apple").findViewById<android.view.View>(R.id.imgAddItemDelete).performClick()
        AppHost.idleFor(100)
        assertEquals(listOf("Boiled rice", "Boiled egg"), AppHost.texts(list).filter { it.startsWith("Boiled") || it == "Apple" })

        add.findViewById<android.view.View>(R.id.btnFoodTotalValue).performClick()
        assertTrue("the screen closes", AppHost.idleUntil { add.isFinishing })
        // 100 g of rice (130 kcal) and 100 g of egg (155 kcal).
        assertTrue(CalorieSteps.today(phone).contains("\"calorieIntake\":285"))
    }
}
