/*
 * Adapter for the activity type list, which maps each ActivityTypeModel to
 * TypeListPresenterFactory. updateData replaces the shown items with the given list.
 */
package com.calnozo.calorie.io.activity.list

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter

class TypeListAdapter : MultiTypeAdapter() {

    init {
        registerItemType(ActivityTypeModel::class.java, TypeListPresenterFactory::class.java)
    }

    fun updateData(data: List<ItemModel>) {
        setItems(data, true)
    }
}
