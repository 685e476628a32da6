package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * Row for a nutrition section header or, with isElement, an element.
 */
class IngredientModel : ItemModel {
    var title: String? = ""
    var value: String? = null
    var isElement: Boolean = false
}
