/*
 * Plain holder for the day's calorie totals, ring progress percent, and intake and goal values per
 * macronutrient, all defaulting to zero.
 */
package com.calnozo.calorie.io.home.mvp

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class DailyChartModel : ItemModel {

    var calorieBalance: Int = 0
    var intakeCalorie: Int = 0
    var burnedCalorie: Int = 0
    var progressPercent: Int = 0

    var carbsIntake: Int = 0
    var carbsGoal: Int = 0

    var proteinIntake: Int = 0
    var proteinGoal: Int = 0

    var fatIntake: Int = 0
    var fatGoal: Int = 0
}
