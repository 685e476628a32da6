/*
 * List item for one burned-calories entry of a day and its timestamp. isWorkout is true only when
 * the entry's type is exactly "workout", and false when there is no entry.
 */
package com.calnozo.calorie.io.home.mvp

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity

class DailyActivityItemModel : ItemModel {

    var workoutBurned: DailyIntakeDetailEntity.WorkoutCalorieBurned? = null
    var timestamp: Long? = null

    fun isWorkout(): Boolean {
        return workoutBurned?.type == "workout"
    }

}
