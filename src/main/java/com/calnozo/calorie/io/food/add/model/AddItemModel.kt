/*
 * Holder for a single FoodAddItemModel in one immutable property.
 */
package com.calnozo.calorie.io.food.add.model

import com.calnozo.calorie.io.food.add.FoodAddItemModel

class AddItemModel(val addItem: FoodAddItemModel)
