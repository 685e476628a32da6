/*
 * Mutable parameters for an activity entry; type stays manual, since nothing in the class assigns
 * it.
 */
package com.gartetro.keep.data.model.calorie

class ActivityInputParams {
    var id: String? = null
    var durationSeconds: Int = 0
    var trainingTime: Long = 0
    var sportId: String = ""
    var distance: Double? = null
    var calorie: Int = 0
    private var type = "manual"
}
