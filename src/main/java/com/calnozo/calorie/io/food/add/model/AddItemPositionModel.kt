/*
 * Pairs a FoodAddItemModel with an integer position, both immutable.
 */
package com.calnozo.calorie.io.food.add.model

import com.calnozo.calorie.io.food.add.FoodAddItemModel

class AddItemPositionModel(val addItem: FoodAddItemModel, val position: Int)
