/*
 * Base for the action detail list items; itemType says which row kind each subclass is.
 */
package com.gartetro.feature.workout.action.mvp.model

open class ActionDetailBaseModel(val itemType: ItemType) {
    enum class ItemType {
        AVATAR,
        BEST_RECORD,
        INSIGHT_HEADER,
        INSIGHT_ITEM,
        INSIGHT_INTERVAL
    }
}
