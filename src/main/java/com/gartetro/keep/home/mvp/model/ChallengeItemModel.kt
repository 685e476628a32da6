/*
 * Wraps one challenges entity as a workouts-list row whose type is always EXERCISE_CHALLENGE.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.WorkoutsTabEntity

class ChallengeItemModel(val challenges: WorkoutsTabEntity.ChallengesEntity)
    : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.EXERCISE_CHALLENGE)
