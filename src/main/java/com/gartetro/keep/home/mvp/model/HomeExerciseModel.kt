/*
 * Holds one exercise entity and sits outside the HomeBaseModel hierarchy.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.ExerciseEntity

class HomeExerciseModel(val item: ExerciseEntity)
