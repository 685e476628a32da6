package com.calnozo.calorie

import androidx.lifecycle.Observer
import com.calnozo.calorie.io.food.add.FoodAddViewModel
import com.calnozo.calorie.io.home.DailyIntakeViewModel
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.gartetro.keep.data.model.calorie.FoodAddParamsEntity
import com.gartetro.keep.data.model.calorie.FoodListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P39/P41 through the app's view models (the screens wait for FeedbackUtils, see left-out.txt): the
 * day's intake loads from the backend, a meal's foods are recorded, and the day's totals follow.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCalorieTest {

    private fun load(viewModel: DailyIntakeViewModel, day: Long): DailyIntakeDetailEntity.DailyIntakeDetail {
        var detail: DailyIntakeDetailEntity.DailyIntakeDetail? = null
        val observer = Observer<DailyIntakeDetailEntity?> { detail = it?.data }
        val live = viewModel.dailyIntakeSource.asLiveData()
        live.observeForever(observer)
        // The loader keeps its last result and posts it to a new observer; let that pass, then wait
        // for this load's.
        AppHost.idleFor(50)
        detail = null
        viewModel.loadDailyIntake(day)
        assertTrue("the day's intake arrived", AppHost.idleUntil { detail != null })
        live.removeObserver(observer)
        return detail!!
    }

    @Test
    fun recordedFoodsChangeTheDaysIntake() = PhoneHost(signedIn = true).use {
        val today = System.currentTimeMillis()
        val daily = DailyIntakeViewModel()
        val empty = load(daily, today)
        assertEquals(0, empty.calorieIntake)
        assertEquals(listOf("BREAKFAST", "LUNCH", "DINNER", "SNACKS"), empty.mealCalorieIns!!.map { it.mealType })

        // Lunch: 150 g of boiled rice (130 kcal per 100 g) and a food typed in by hand.
        val adder = FoodAddViewModel()
        var saved = false
        adder.addFoodAction.asLiveData().observeForever { saved = true }
        adder.setFoodData(FoodAddParamsEntity().apply {
            mealType = "lunch"
            localDate = today
            foodList = listOf(
                FoodListItem().apply { materialId = "f-rice"; name = "Boiled rice"; actualUnit = "g"; actualUnitValue = 150.0; calorie = 195; source = "searched" },
                FoodListItem().apply { name = "Soup"; calorie = 80; source = "manual" })
        })
        assertTrue("the foods were saved", AppHost.idleUntil { saved })

        val after = load(daily, today)
        assertEquals(195 + 80, after.calorieIntake)
        assertEquals(2000 - 275, after.calorieLeft)
        val lunch = after.mealCalorieIns!!.first { it.mealType == "LUNCH" }
        assertEquals(275, lunch.intakeCalorie)
        assertEquals(listOf("Boiled rice", "Soup"), lunch.foodMenus!!.map { it.name })
        // Carbs come from the rice's nutrition data: 28 g per 100 g, 150 g eaten.
        assertEquals(42, after.basicNutritionList!!.first { it.name == "Carbon" }.intake)

        // Deleting the typed-in food takes its calories off the day.
        var deleted = false
        daily.deleteFoodSource.asLiveData().observeForever { deleted = true }
        daily.deleteFood(lunch.foodMenus!!.first { it.name == "Soup" }.id!!)
        assertTrue(AppHost.idleUntil { deleted })
        assertEquals(195, load(daily, today).calorieIntake)
    }
}
