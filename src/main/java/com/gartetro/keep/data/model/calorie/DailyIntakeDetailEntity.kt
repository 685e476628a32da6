/*
 * Serializable response model for one day's calorie balance: intake, burned, remaining and burn
 * percent, plus per-meal entries, workouts and basic nutrients. Each meal holds food menus and a
 * calorie range. getDesc turns a meal into display text, using menu names when there are any and
 * otherwise the range text from getDealDesc. Every nested class implements Serializable, so the
 * whole tree can be serialized together.
 */
package com.gartetro.keep.data.model.calorie

import android.content.Context

import com.gartetro.keep.data.R
import com.gartetro.keep.data.model.common.CommonResponse

import java.io.Serializable

class DailyIntakeDetailEntity : CommonResponse(), Serializable {
    var data: DailyIntakeDetail? = null
        private set

    class DailyIntakeDetail : Serializable {
        val calorieIntake: Int? = 0
        val calorieBurned: Int? = 0
        val calorieLeft: Int? = 0
        val burnCaloriePercent: Int? = 0
        var mealCalorieIns: List<MealCalorieIns>? = null
            private set
        var workoutCalorieBurned: List<WorkoutCalorieBurned>? = null
            private set
        var basicNutritionList: List<BasicNutrients>? = null
            private set
    }

    class BasicNutrients : Serializable {
        val intake: Int? = 0
        val recommendIntake: Int? = 0
        var name: String? = null
            private set
    }

    /**
     * 餐次内容
     */
    class MealCalorieIns : Serializable {
        var foodMenus: List<FoodMenuEntity>? = null
            private set
        var intakeCalorie: Int? = null
            private set
        var mealCalorieRange: MealCalorieRange? = null
            private set
        var mealType: String? = null
            private set

        // 有菜单时用逗号拼接菜名，否则返回热量范围描述
        fun getDesc(context: Context): String {
            return if (foodMenus == null || foodMenus!!.isEmpty()) {
                getDealDesc(context)
            } else {
                var result = ""
                val length = foodMenus!!.size
                // Names are joined with a comma and a space: for the menus Rice, Egg and Tea, the
                // loop over the first two builds "Rice, Egg, " and then the last name is appended
                // without a separator.
                if (length > 1) {
                    for (i in foodMenus!!.subList(0, length - 1)) {
                        result = result + i.name + ", "
                    }
                }
                // With a single menu the loop is skipped, and the result is just that name.
                result + foodMenus!![length - 1].name
            }
        }

        fun getDealDesc(context: Context): String {
            // min and max are converted with toString and passed as the two format arguments of
            // R.string.deal_for_you; a range of 300 to 500 gives the arguments 300 and 500.
            return context.getString(R.string.deal_for_you, mealCalorieRange?.min.toString() + "", mealCalorieRange?.max.toString() + "")
        }

    }

    class MealCalorieRange : Serializable {
        val min: Int? = 0
        val max: Int? = 0
    }

    class FoodMenuEntity : Serializable {
        val calorie: Int? = 0
        val actualUnit: String? = ""
        val actualUnitValue: String? = ""
        var id: String? = null
            private set
        var materialId: String? = null
            private set
        var name: String? = null
            private set
    }

    class WorkoutCalorieBurned : Serializable {
        val calorie: Int? = 0
        var distance: Double? = null
        var id: String? = null
            private set
        var name: String? = null
            private set
        var sportId: String? = null
            private set
        var trainingTime: Long? = 0
        var type: String? = null
            private set
        var durationSeconds: Int = 0
    }
}
