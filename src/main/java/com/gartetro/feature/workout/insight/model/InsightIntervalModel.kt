/*
 * Interval row model whose labels default to 50 and 100 when not given.
 */
package com.gartetro.feature.workout.insight.model

class InsightIntervalModel(val middleValue: Int = 50, val percent: Int = 100) : InsightBaseModel(ItemType.INTERVAL)
