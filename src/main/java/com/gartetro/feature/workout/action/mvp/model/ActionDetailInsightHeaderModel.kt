package com.gartetro.feature.workout.action.mvp.model

/**
 * beatCount is handed unchanged to InsightHelper for the header text.
 */
class ActionDetailInsightHeaderModel(val beatCount: Int) : ActionDetailBaseModel(ItemType.INSIGHT_HEADER)
