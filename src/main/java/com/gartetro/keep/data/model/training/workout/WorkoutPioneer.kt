/*
 * Serializable pair of an _id and an avatar string, both publicly mutable.
 */
package com.gartetro.keep.data.model.training.workout

import java.io.Serializable

class WorkoutPioneer : Serializable {
    var _id: String? = null
    var avatar: String? = null
}
