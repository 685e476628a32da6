/*
 * Pairs one search result item with the keyword current when it was rendered, as a list row model.
 */
package com.calnozo.calorie.io.food.add

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.FoodSearchEntity

class FoodSearchListItem(
    foodItem: FoodSearchEntity.FoodSearchItem,
    keyword: String?
) : ItemModel {
    val foodItem = foodItem
    val keyword = keyword
}
