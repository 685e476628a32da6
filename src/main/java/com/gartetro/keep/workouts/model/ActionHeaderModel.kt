/*
 * Holds an action count for an item tagged ACTION_HEADER; the count starts at 0.
 */
package com.gartetro.keep.workouts.model

class ActionHeaderModel : WorkoutIntroTypeModel(ItemType.ACTION_HEADER) {
    var actionCount = 0
}
