/*
 * Workouts-list row of type WORKOUTS that wraps a WorkoutHasTagEntity; both flags default to
 * false, and selected is nullable.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.home.WorkoutHasTagEntity

class WorkoutsTagModel(val workouts: WorkoutHasTagEntity,
                       val expanded : Boolean = false,
                       val selected : Boolean? = false)
    : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.WORKOUTS)
