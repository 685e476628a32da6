package com.gartetro.keep.workouts.model

class WorkoutIntroModel : WorkoutIntroTypeModel(ItemType.INTRO) {
    var title: String? = null
    var subtitle: String? = null
    /**
     * Starts not joined; title and subtitle are null until set.
     */
    var joined = false
}
