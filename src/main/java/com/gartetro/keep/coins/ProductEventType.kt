/*
 * Product kinds, each paired with its entity type string.
 */
package com.gartetro.keep.coins

enum class ProductEventType(val entityType: String) {
    WORKOUT("workout"),
    SCHEDULE("schedule"),
    MUSIC("music")
}
