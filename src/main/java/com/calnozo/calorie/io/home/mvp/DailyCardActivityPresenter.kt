/*
 * Binds one burned-calories entry to an activity card. It sets a fixed fitness icon, a title, the
 * calorie text and a click listener that decides what a tap opens.
 */
package com.calnozo.calorie.io.home.mvp

import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.calnozo.calorie.io.CalorieUtils
import com.calnozo.calorie.io.R

class DailyCardActivityPresenter(
    itemView: DailyCardActivityItemView
) : ItemPresenter<DailyActivityItemModel, DailyCardActivityItemView>(itemView) {

    override fun bind(model: DailyActivityItemModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        // Nothing is bound when workoutBurned is null, including the click listener.
        model.workoutBurned?.let { burned ->
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_daily_intake_fitness)
            itemView.findViewById<TextView>(R.id.textTitle).text =
                if (model.isWorkout()) burned.name else CalorieUtils.getActivityName(itemView.context, burned.sportId)
            // The calorie value is turned into a string before it is placed in the format, so the
            // string resource must take a string argument.
            itemView.findViewById<TextView>(R.id.textValue).text = itemView.context.getString(R.string.calories_value_1_format, "${burned.calorie}")
            itemView.setOnClickListener(DailyCardActivityClickListener(burned, this, model))
        }
    }

}
