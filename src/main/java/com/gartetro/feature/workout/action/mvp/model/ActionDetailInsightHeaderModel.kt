package com.gartetro.feature.workout.action.mvp.model

/**
 * defeatPercent is handed unchanged to InsightHelper for the header text.
 */
class ActionDetailInsightHeaderModel(val defeatPercent: Int) : ActionDetailBaseModel(ItemType.INSIGHT_HEADER)
