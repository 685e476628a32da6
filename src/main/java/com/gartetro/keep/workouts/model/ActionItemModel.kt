/*
 * Item tagged ACTION_ITEM that carries one step, a step list, payment info and ids; every field is
 * mutable and starts as false, 0 or null.
 */
package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.schedule.PayInfoEntity

class ActionItemModel : WorkoutIntroTypeModel(ItemType.ACTION_ITEM) {
    var isMale = false
    var videoPacketVersion = 0
    var workoutId: String? = null
    var planId: String? = null
    var steps: List<DailyStep>? = null
    var step: DailyStep? = null
    var payInfo: PayInfoEntity? = null
}
