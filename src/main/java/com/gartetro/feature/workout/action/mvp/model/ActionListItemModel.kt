package com.gartetro.feature.workout.action.mvp.model

import com.gartetro.keep.data.model.training.ExerciseEntity

/**
 *
 * Item 类型为 ExerciseEntity。
 */
class ActionListItemModel(val actionItem: ExerciseEntity)
