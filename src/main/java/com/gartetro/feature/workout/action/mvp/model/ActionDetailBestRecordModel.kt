/*
 * Carries the best record, which may be null, and whether it counts reps rather than time.
 */
package com.gartetro.feature.workout.action.mvp.model

import com.gartetro.keep.data.model.training.ActionDetailEntity

class ActionDetailBestRecordModel(val bestRecord: ActionDetailEntity.BestRecordEntity?, val repsType: Boolean)
    : ActionDetailBaseModel(ItemType.BEST_RECORD)
