/*
 * Serializable food entry with unit, name, material id, source and calorie, all nullable and
 * mutable.
 */
package com.gartetro.keep.data.model.calorie

import java.io.Serializable

class FoodListItem : Serializable {
    var actualUnitValue: Double? = null
    var actualUnit: String? = null
    var name: String? = null
    var materialId: String? = null
    var source: String? = null
    var calorie: Int? = null
}
