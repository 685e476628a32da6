/*
 * Row model for daily calorie intake, tagged DAILY_INTAKE; the intake data may be null.
 */
package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity
import com.gartetro.keep.home.mvp.model.HomeBaseModel

class HomeDailyIntakeModel(val dailyIntake: JoinedWorkoutsEntity.DailyCalorieIntake?) : HomeBaseModel(HomeBaseModel.ItemType.DAILY_INTAKE)
