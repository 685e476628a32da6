/*
 * Holds fixed daily calorie data as a CALORIE schedule-day row.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity

class CalorieModel(val calorieData: JoinedWorkoutsEntity.DailyCalorieIntake) : ScheduleDayBaseModel(ItemType.CALORIE)
