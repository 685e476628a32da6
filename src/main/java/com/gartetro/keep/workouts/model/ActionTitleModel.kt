/*
 * Item tagged ACTION_TITLE whose title stays null until it is assigned.
 */
package com.gartetro.keep.workouts.model

class ActionTitleModel : WorkoutIntroTypeModel(ItemType.ACTION_TITLE) {
    var title: String? = null
}
