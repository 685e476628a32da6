/*
 * Divider row model that carries nothing beyond its DIVIDER item type.
 */
package com.gartetro.feature.workout.insight.model

class InsightDividerModel : InsightBaseModel(ItemType.DIVIDER)
