/*
 * Workouts-list row of type MEDITATIONS that wraps one WorkoutHasTagEntity.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.home.WorkoutHasTagEntity

class MeditationsModel(val meditations: WorkoutHasTagEntity)
    : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.MEDITATIONS)
