/*
 * Recycler adapter for food search rows that registers a single item type and replaces its whole
 * list on every submit or clear.
 */
package com.calnozo.calorie.io.food.add

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter

internal class FoodSearchAdapter : MultiTypeAdapter() {
    init {
        registerItemType(
            FoodSearchListItem::class.java,
            FoodSearchItemFactory::class.java
        )
    }

    fun submitItems(data: List<ItemModel>, animate: Boolean?) {
        // A null animate flag falls back to animating the change.
        setItems(data, animate ?: true)
    }

    fun clear() {
        setItems(ArrayList(), true)
    }
}
