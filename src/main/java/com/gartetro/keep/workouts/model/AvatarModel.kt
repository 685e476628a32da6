package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.training.WorkoutDynamicData

class AvatarModel : WorkoutIntroTypeModel(ItemType.AVATAR) {
    var workoutId = ""
    /**
     * Dynamic data stays null until loaded; the workout id starts empty.
     */
    var dynamicData: WorkoutDynamicData.DynamicData? = null
}
