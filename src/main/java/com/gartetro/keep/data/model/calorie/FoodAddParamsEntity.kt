/*
 * Meal add request; localDate defaults to the creation time in epoch milliseconds.
 */
package com.gartetro.keep.data.model.calorie

class FoodAddParamsEntity {
    var foodList: List<FoodListItem>? = null
    var mealType: String? = null
    var localDate: Long? = System.currentTimeMillis()
}
