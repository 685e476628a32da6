/*
 * Binds one chosen food row: its name, an optional amount with unit, and its calories. Tapping
 * delete posts a PositionModel that FoodAddFragment uses to remove the row. Tapping the row
 * reopens the item, with its position, in the detail screen for searched foods or the manual entry
 * screen otherwise.
 */
package com.calnozo.calorie.io.food.add

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.calnozo.calorie.io.CalorieUtils
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.add.model.PositionModel
import com.calnozo.calorie.io.food.detail.FoodDetailActivity
import de.greenrobot.event.EventBus

class FoodAddItemViewHolder constructor(itemView: FoodAddItemView) :
    ItemPresenter<FoodAddItemModel, FoodAddItemView>(itemView) {

    @SuppressLint("SetTextI18n")
    override fun bind(itemModel: FoodAddItemModel, position: Int, payloads: List<Any?>?) {
        super.bind(itemModel, position, payloads)
        val item = itemModel.foodItem
        itemView.findViewById<TextView>(R.id.textAddItemTitle).text = item?.name
        // A null item or unit value counts as 0.0 and hides the description. A value of 150.0 with
        // unit "g" shows formatAmount(150.0) followed by " g".
        val unitValue = item?.actualUnitValue ?: 0.0
        if (unitValue > 0) {
            itemView.findViewById<TextView>(R.id.textAddItemDesc).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textAddItemDesc).text =
                CalorieUtils.formatAmount(unitValue) + " " + item?.actualUnit
        } else {
            itemView.findViewById<TextView>(R.id.textAddItemDesc).visibility = View.GONE
        }
        // A null calorie passes an empty string into the format.
        itemView.findViewById<TextView>(R.id.textAddItemValue).text =
                itemView.context.getString(R.string.calories_value_1_format, item?.calorie?.toString() ?: "")

        // The listeners are set on every bind, so each captures the position of the current bind.
        itemView.findViewById<ImageView>(R.id.imgAddItemDelete).setOnClickListener(DeleteClickListener(position))
        itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (item == null) return
                    // Only items whose source is exactly "searched" go to the detail screen.
                    if (item.source == "searched") {
                        FoodDetailActivity.startWithFoodItem(itemView.context, item, position)
                    } else {
                        FoodAddManuallyActivity.start(itemView.context, item, position)
                    }
                }
            })
    }

    /**
     * Holds the position from bind so the posted event names the row to remove.
     */
    private class DeleteClickListener(private val position: Int) : View.OnClickListener {

        override fun onClick(view: View?) {
            EventBus.getDefault().post(PositionModel(position));
        }
    }
}
