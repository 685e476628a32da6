/*
 * Workouts-list row of type WOMEN_WORKOUTS_TOP that wraps a WorkoutHasTagEntity and carries expand
 * and selection flags.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.home.WorkoutHasTagEntity

/**
 * Unlike WorkoutsTagModel, both flags must be passed, and selected may be null.
 */
class WomenWorkoutsTopModel(val workouts: WorkoutHasTagEntity,
                            val expanded : Boolean,
                            val selected : Boolean?)
    : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.WOMEN_WORKOUTS_TOP)
