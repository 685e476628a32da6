/*
 * Base row model whose itemType tells which kind of insight row it represents.
 */
package com.gartetro.feature.workout.insight.model

open class InsightBaseModel(val itemType: ItemType) {

    enum class ItemType {
        HEADER, PROGRESS_ITEM, INTERVAL, DIVIDER, FRIEND_RANK
    }
}
