package com.gartetro.keep.workouts.model

class WorkoutHeaderModel : WorkoutIntroTypeModel(ItemType.HEADER) {
    var title: String? = null
    var subtitle: String? = null
    /**
     * Starts collapsed and not highlighted; all margins start at 0.
     */
    var expanded = false
    var highlighted = false
    var topMargin = 0
    var bottomMargin = 0
    var leftMargin = 0
    var rightMargin = 0
}
