/*
 * Holds day and hour counts as a DAYS_HOURS workouts row; both default to 0 but may be null.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel

class DaysHoursModel(val days: Int? = 0, val hours: Int? = 0) : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.DAYS_HOURS)
