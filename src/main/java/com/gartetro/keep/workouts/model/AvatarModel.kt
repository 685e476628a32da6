package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.training.WorkoutDynamicData

class AvatarModel : WorkoutIntroTypeModel(ItemType.AVATAR) {
    var text = ""
    /**
     * Dynamic data stays null until loaded; text starts empty.
     */
    var dynamicData: WorkoutDynamicData.DynamicData? = null
}
