/*
 * Holds the rows of foods picked for one meal and turns them into calorie totals and request
 * parameters. Every method casts rows to FoodAddItemModel, so only that type should be added.
 */
package com.calnozo.calorie.io.food.add

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.keep.data.model.calorie.FoodAddParamsEntity
import com.gartetro.keep.data.model.calorie.FoodListItem

class FoodAddAdapter : MultiTypeAdapter() {
    init {
        // Links the row model to the creator that builds its view and presenter.
        registerItemType(FoodAddItemModel::class.java, FoodAddItemCreator::class.java);
    }


    fun addItem(item: ItemModel) {
        items.add(item)
        // The list has already grown, so the new row's index is size - 1: with 3 rows, the added
        // row is announced at index 3.
        notifyItemRangeInserted(items.size - 1, 1)
    }

    /**
     * 移除指定位置的item
     * @param position
     */
    fun removeItem(position: Int) {
        try {
            // Positions past the end are clamped to the last row. On an empty list the index
            // becomes -1, and the IndexOutOfBoundsException thrown by removeAt is caught, so
            // nothing changes.
            var removePosition = position
            if (removePosition >= items.size) {
                removePosition = items.size - 1
            }
            items.removeAt(removePosition)
            notifyItemRemoved(removePosition)
            // This also rebinds the rows from the removed index onward, since their positions
            // shifted.
            notifyItemRangeChanged(removePosition, items.size)
        } catch (e: IndexOutOfBoundsException) {
        }

    }

    fun replaceItem(item: FoodAddItemModel, replacePosition: Int) {
        try {
            // Uses the same clamping and exception swallowing as removeItem. The row is swapped in
            // place, so only one change is notified.
            var removePosition = replacePosition
            if (removePosition >= items.size) {
                removePosition = items.size - 1
            }
            items.removeAt(removePosition)
            items.add(removePosition,item)
            notifyItemChanged(removePosition)
        } catch (e: IndexOutOfBoundsException) {
        }

    }

    fun getTotalCalorie(): Int {
        var total = 0
        for (item in this.items){
            // Rows without a food item count as 0. For example, rows of 120, none and 80 give 200.
            total += (item as FoodAddItemModel).foodItem?.calorie ?: 0
        }
        return total;
    }

    fun buildParams(mealType: String?, localDate: Long?): FoodAddParamsEntity {
        var params = FoodAddParamsEntity()
        params.mealType = mealType
        params.localDate = localDate

        var items = ArrayList<FoodListItem>()
        // Rows with no food item are skipped, so an empty adapter yields an empty food list rather
        // than null.
        for (item in this.items){
            var foodItem = (item as FoodAddItemModel).foodItem
            if (foodItem != null){
                items.add(foodItem)
            }
        }
        params.foodList = items
        return params
    }
}
