/*
 * Binds a DailyCardModel onto its row: the icon, the title and the meal description, then either
 * the calorie value or an add button, plus click handlers that open add or diet screens by IO
 * type. Views are looked up by id and listeners are set again on each bind, so a recycled row acts
 * on its current model.
 */
package com.calnozo.calorie.io.home.mvp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.activity.add.ActivityAddFragment
import com.calnozo.calorie.io.diet.CalorieDietActivity
import com.calnozo.calorie.io.food.add.FoodAddActivity

class DailyCardPresenter(itemView: DailyCardItemView) : ItemPresenter<DailyCardModel, DailyCardItemView>(itemView) {

    override fun bind(model: DailyCardModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)

        // The icon is set only when present, so a recycled row keeps its previous image if iconRes
        // is null.
        model.iconRes?.let {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(it)
        }
        itemView.findViewById<TextView>(R.id.textTitle).text = model.title

        val mealIns = model.mealIns
        val desc = mealIns?.getDesc(itemView.context)
        if (desc.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.textDesc).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.textDesc).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textDesc).text = desc
        }
        // A missing time falls back to the moment of binding, and that timestamp is what the add
        // and diet screens receive.
        val timeStamp = model.time ?: System.currentTimeMillis()
        // No meal record, or a calorie of zero or less, shows the add button and hides the value;
        // for example, an intakeCalorie of 0 hides textValue.
        val calorie = mealIns?.intakeCalorie ?: 0
        if (calorie <= 0) {
            itemView.findViewById<TextView>(R.id.textValue).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.btnAdd).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.btnAdd).setOnClickListener {
                if (model.isFood()) {
                    // A null ioType passes isFood, so the type name falls back to an empty string
                    // here.
                    FoodAddActivity.start(itemView.context, model.ioType?.name ?: "", timeStamp)
                } else if (model.isActivityAdd()) {
                    ActivityAddFragment.start(itemView.context, timeStamp)
                }
            }
        } else {
            itemView.findViewById<TextView>(R.id.textValue).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.btnAdd).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.textValue).text = itemView.context.getString(R.string.calories_value_1_format, calorie.toString())
        }
        itemView.setOnClickListener {
            if (model.isFood()) {
                // The diet screen needs both the type and the meal record; if either is missing,
                // the row click does nothing.
                if (model.ioType != null && mealIns != null) {
                    CalorieDietActivity.LAUNCHER.launch(itemView.context, timeStamp, model.ioType!!, mealIns)
                }
            } else if (model.isActivityAdd()) {
                ActivityAddFragment.start(itemView.context, timeStamp)
            }
        }
    }
}
