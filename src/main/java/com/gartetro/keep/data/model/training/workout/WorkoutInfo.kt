/*
 * Summary of one workout: the numbers default to 0 and the strings to null, and the public fields
 * are read-only from outside.
 */
package com.gartetro.keep.data.model.training.workout

class WorkoutInfo {
    var difficulty: Int = 0
        private set
    var duration: Int = 0
        private set
    var id: String? = null
        private set
    var name: String? = null
        private set
    var picture: String? = null
        private set
    var pioneer: Int = 0
        private set
    /**
     * goal and itemSchema have no accessor in this class.
     */
    private var goal: String? = null
    private var itemSchema: String? = null
}
