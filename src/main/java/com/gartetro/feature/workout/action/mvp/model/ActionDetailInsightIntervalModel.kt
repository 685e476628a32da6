/*
 * Holds the middle value and the right percent shown on an interval row.
 */
package com.gartetro.feature.workout.action.mvp.model

class ActionDetailInsightIntervalModel(val middleValue: Int = 50, val rightPercent: Int = 100)
    : ActionDetailBaseModel(ItemType.INSIGHT_INTERVAL)
