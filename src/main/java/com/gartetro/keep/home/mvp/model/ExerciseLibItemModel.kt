/*
 * Wraps one exercise-library entity as a workouts-list row whose type is always EXERCISE_LIBRARY.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.WorkoutsTabEntity

class ExerciseLibItemModel(val exerciseLib: WorkoutsTabEntity.ExercisesLibEntity)
    : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.EXERCISE_LIBRARY)
