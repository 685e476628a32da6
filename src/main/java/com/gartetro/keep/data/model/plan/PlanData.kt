/*
 * Holds a nullable list of WorkoutResource entries; readers must handle null.
 */
package com.gartetro.keep.data.model.plan

class PlanData {
    var workoutResourceList: List<WorkoutResource>? = null
        private set
}
