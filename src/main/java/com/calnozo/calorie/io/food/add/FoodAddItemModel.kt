/*
 * Wraps one chosen food list item, which may be null, as a recycler row.
 */
package com.calnozo.calorie.io.food.add

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.FoodListItem

class FoodAddItemModel constructor(val foodItem: FoodListItem?) : ItemModel
