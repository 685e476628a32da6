/*
 * Binds a BurnedCaloriesModel to its row by setting the title and description text views from the
 * model's string resources.
 */
package com.calnozo.calorie.io.home.mvp

import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.calnozo.calorie.io.R

class DailyBurnedItemPresenter(
    itemView: DailyBurnedItemView
) : ItemPresenter<BurnedCaloriesModel, DailyBurnedItemView>(itemView) {

    override fun bind(model: BurnedCaloriesModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        // The row's layout must contain both view ids, or findViewById returns null and setText
        // throws.
        itemView.findViewById<TextView>(R.id.textBurnedTitle).setText(model.titleRes)
        itemView.findViewById<TextView>(R.id.textBurnedDesc).setText(model.descRes)
    }

}
