/*
 * Binds the amount-and-unit row for a food. It shows the current count and unit, opens a dosage
 * picker over the food's custom units when the value text is tapped, and adds the food when the
 * add button is pressed. A pick updates the shown text, records the picked count and passes
 * (count, unit) to listener. The add button builds a FoodListItem from either the picked or the
 * bound values, posts it on the default EventBus and then finishes the hosting activity.
 */
package com.calnozo.calorie.io.food.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.model.calorie.FoodDetailEntity.CustomUnitsEntity
import com.gartetro.keep.data.model.calorie.FoodListItem
import com.gartetro.keep.commonui.widget.picker.BasePicker.OnPickedListener
import com.calnozo.calorie.io.CalorieUtils
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.add.model.AddItemModel
import com.calnozo.calorie.io.food.add.model.AddItemPositionModel
import com.calnozo.calorie.io.food.add.FoodAddItemModel
import de.greenrobot.event.EventBus

class FoodDetailMeteringViewHolder(itemView: FoodDetailMeteringView) : ItemPresenter<FoodDetailInfoModel, FoodDetailMeteringView>(itemView) {

    /**
     * amount and unitText hold what the row shows and what the picker opens with as defaults.
     */
    private var amount = ""
    private var unitText = ""
    /**
     * Non-null only after a pick since the last bind; it tells the add button to prefer the picked
     * values over the model's.
     */
    private var pickedCount: Double? = null

    var listener: ((Pair<Double, String>) -> Unit)? = null

    override fun bind(model: FoodDetailInfoModel, index: Int, list: List<Any?>?) {
        super.bind(model, index, list)

        val data = model.data

        unitText = model.unit ?: ""
        amount = CalorieUtils.formatAmount(model.count)
        // Cleared on every bind so a pick made during an earlier bind of this recycled holder does
        // not carry over.
        pickedCount = null
        updateText()

        itemView.findViewById<TextView>(R.id.textFoodDetailValue).setOnClickListener {
            showPicker(data.customUnits)
        }

        itemView.findViewById<KeepButton>(R.id.btnFoodDetailAdd).setOnClickListener {
            // unitText is either the model's unit or the picked one, so the unit value matches the
            // unit shown.
            val unitValue = CalorieUtils.getCustomUnitValue(data.customUnits, unitText)
            val count = pickedCount ?: model.count
            // Without a pick, the model's unit is passed as is, which may be null where unitText
            // would be empty.
            val unit = if (pickedCount != null) unitText else model.unit
            val foodItem = FoodListItem().apply {
                materialId = data.materialId
                name = data.name
                calorie = CalorieUtils.calculateCalories(count, unitValue, data.calorieValue)
                actualUnit = unit
                actualUnitValue = count
                source = "searched"
            }.let { FoodAddItemModel(it) }

            val position = model.position
            // A missing or -1 position posts a plain add; any other position posts an add at that
            // position.
            if (position == null || position == -1) {
                EventBus.getDefault().post(AddItemModel(foodItem))
            } else {
                EventBus.getDefault().post(AddItemPositionModel(foodItem, position))
            }
            (itemView.context as Activity).finish()
        }
    }

    private fun showPicker(infoList: List<CustomUnitsEntity>?) {
        // With no custom units, the tap does nothing.
        if (infoList.isNullOrEmpty()) return

        val context = itemView.context
        FoodChooseDosagePicker.PickerBuilder(context)
                .setDefaults(amount, unitText)
                .setCustomUnits(infoList)
                .setListener(object : OnPickedListener<String> {
                    override fun onPicked(vararg values: String) {
                        // The values arrive as amount then unit strings; the amount is parsed as a
                        // Double for both pickedCount and the listener.
                        amount = values[0]
                        unitText = values[1]
                        pickedCount = amount.toDouble()
                        listener?.invoke(amount.toDouble() to unitText)
                        updateText()
                    }
                })
                .setTitle(R.string.how_much)
                .build().show()
    }

    @SuppressLint("SetTextI18n")
    private fun updateText() {
        // Two spaces separate the amount from the unit.
        itemView.findViewById<TextView>(R.id.textFoodDetailValue).text = "$amount  $unitText"
    }
}
