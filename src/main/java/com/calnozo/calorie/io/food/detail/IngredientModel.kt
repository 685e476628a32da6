package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * Row for a nutrition section header or, with isPrimary, an element.
 */
class IngredientModel : ItemModel {
    var title: String? = ""
    var value: String? = null
    var isPrimary: Boolean = false
}
