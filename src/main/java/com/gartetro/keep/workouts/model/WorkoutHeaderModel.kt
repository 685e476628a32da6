package com.gartetro.keep.workouts.model

class WorkoutHeaderModel : WorkoutIntroTypeModel(ItemType.HEADER) {
    var picture: String? = null
    var name: String? = null
    /**
     * Starts not joined and not downloaded; the counts start at 0.
     */
    var joined = false
    var downloaded = false
    var joinedCount = 0
    var calorie = 0
    var duration = 0
    var difficulty = 0
}
