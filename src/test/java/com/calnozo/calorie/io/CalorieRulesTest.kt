package com.calnozo.calorie.io

import android.os.Looper
import android.widget.EditText
import com.calnozo.calorie.io.food.add.FoodAddActivity
import com.calnozo.calorie.io.food.add.FoodAddManuallyActivity
import com.gartetro.keep.KeepApplication
import com.google.gson.Gson
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.calorie.FoodDetailEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The rules the calorie screens rest on: calories from amount and unit, amounts and distances shown, meal types, rejected quantities. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class CalorieRulesTest {

    @Test
    fun calorieRules() {
        RuntimeEnvironment.getApplication()
        // Dosage: 2 cups of 250 ml of milk (42 kcal per 100) make 210 kcal; 150 g of apple (52 per 100) 78; an unknown unit weighs 0.
        val units = Gson().fromJson("[{\"unit\":\"ml\",\"unitType\":\"universal\",\"weight\":1},{\"unit\":\"cup\",\"unitType\":\"cup\",\"weight\":250}]",
            Array<FoodDetailEntity.CustomUnitsEntity>::class.java).toList()
        assertEquals(210, CalorieUtils.calculateCalories(2.0, CalorieUtils.getCustomUnitValue(units, "cup"), 42.0))
        assertEquals(78, CalorieUtils.calculateCalories(150.0, null, 52.0))
        assertEquals(0.0, CalorieUtils.getCustomUnitValue(units, "bowl"), 0.0)
        assertEquals("universal" to "100", CalorieUtils.getCustomUnitLabel(units, "ml") to CalorieUtils.unitScale("universal"))
        assertEquals(listOf("2", "0.5"), listOf(CalorieUtils.formatAmount(2.5), CalorieUtils.formatAmount(0.5)))
        // Distances: shown in km (metric), stored in metres, one decimal.
        assertEquals(5300.0, CalorieUtils.toMetersFromDisplay(5.3), 0.0)
        assertEquals(1.6, CalorieUtils.toDisplayDistance(1609.0), 0.0)
        assertEquals(1.0, CalorieUtils.metersToMiles(1609.344), 0.0)

        // Meal types travel lowercased to the add screen (and the backend); the day page matches them ignoring case.
        FoodAddActivity.start(RuntimeEnvironment.getApplication(), CalorieIOType.LUNCH.name, 0L)
        assertEquals("lunch", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("intent.key.meal.type"))

        // A food typed in by hand needs a name and calories above 0: empty or non-numeric calories keep the page open.
        val manual = Robolectric.buildActivity(FoodAddManuallyActivity::class.java).setup().get()
        manual.findViewById<EditText>(R.id.editTextName).setText("Cake")
        for (calories in listOf("", "abc", "0")) {
            manual.findViewById<EditText>(R.id.editTextCalories).setText(calories)
            manual.findViewById<CustomTitleBarItem>(R.id.titleBarAdd).rightText.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Please check the data you entered", ShadowToast.getTextOfLatestToast())
            assertFalse(manual.isFinishing)
        }
    }
}
