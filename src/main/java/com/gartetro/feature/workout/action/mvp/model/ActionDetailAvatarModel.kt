/*
 * Holds a challenge id and its stats for the avatar row of the action detail list.
 */
package com.gartetro.feature.workout.action.mvp.model

import com.gartetro.keep.data.model.training.ActionDetailEntity

class ActionDetailAvatarModel(val challengeId: String, val statsData: ActionDetailEntity.StatsEntity) : ActionDetailBaseModel(ItemType.AVATAR)
