/*
 * Pairs one distribution entry with the progress bar maximum for an insight item row.
 */
package com.gartetro.feature.workout.action.mvp.model

import com.gartetro.keep.data.model.training.ActionDetailEntity

class ActionDetailInsightItemModel(val distribution: ActionDetailEntity.DistributionEntity, val maxProgress: Int)
    : ActionDetailBaseModel(ItemType.INSIGHT_ITEM)
