/*
 * Fills one food search row with the food's name and a calorie description. On tap it hides the
 * keyboard, opens the food detail screen by id, and may log a click event. The row position and
 * the model's keyword are captured when the row is bound and reused when the click fires.
 */
package com.calnozo.calorie.io.food.add

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.collection.ArrayMap
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.utils.AppUtils
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.detail.FoodDetailActivity

internal class FoodSearchItemPresenter(itemView: FoodSearchItemView) :
    ItemPresenter<FoodSearchListItem, FoodSearchItemView>(itemView) {

    @SuppressLint("SetTextI18n")
    override fun bind(model: FoodSearchListItem, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val foodItem = model.foodItem
        val textSearchItemTitle = itemView.findViewById<TextView>(R.id.textSearchItemTitle)
        textSearchItemTitle.text = foodItem.name
        // The food's preformatted calorie text goes into a localized format string before the
        // amount and unit are appended.
        val calorieValue = itemView.context.getString(R.string.calories_value_1_format, foodItem.formattedCalorie)
        val textSearchItemDesc = itemView.findViewById<TextView>(R.id.textSearchItemDesc)
        // For amount 100 and unit g, the line reads as the formatted calories followed by "/ 100
        // g".
        textSearchItemDesc.text = "$calorieValue / ${foodItem.amount} ${foodItem.unit}"
        itemView.setOnClickListener {
            // The cast assumes the row's context is an Activity; with any other context this click
            // throws.
            AppUtils.hideKeyboard(itemView.context as Activity)
            // If the food has no id, the tap only hides the keyboard.
            foodItem.id?.let {
                FoodDetailActivity.startWithFoodId(itemView.context, it)
                // The logged index is the position captured at bind time, not looked up again at
                // click time.
                sendResultClickEvent(it, model.keyword, position)
            }
        }
    }

    // Only logged when the result came from a keyword search
    private fun sendResultClickEvent(id: String, keyword: String?, index: Int) {
        if (!keyword.isNullOrEmpty()) {
            val map = ArrayMap<String, Any>()
            map["keyword"] = keyword
            map["index"] = index
            map["id"] = id
            Analytics.logEvent("food_search_result_click", map)
        }
    }
}
