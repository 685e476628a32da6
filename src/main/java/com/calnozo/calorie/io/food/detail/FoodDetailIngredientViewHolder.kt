/*
 * Fills a nutrition row from an IngredientModel. It sets the title and value text, then picks a
 * typeface and color from isElement, so header rows and element rows look different within the
 * same list.
 */
package com.calnozo.calorie.io.food.detail

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.calnozo.calorie.io.R

class FoodDetailIngredientViewHolder(itemView: FoodDetailIngredientView) : ItemPresenter<IngredientModel, FoodDetailIngredientView>(itemView) {
    override fun bind(model: IngredientModel, index: Int, list: List<Any?>?) {
        super.bind(model, index, list)

        // Each TextView is looked up by id again on every bind rather than cached.
        itemView.findViewById<TextView>(R.id.textIngredientTitle).text = model.title
        itemView.findViewById<TextView>(R.id.textIngredientValue).text = model.value

        val colorRes: Int
        var typeface: Typeface

        // Rows are recycled, so both color and typeface are set on every bind: isElement rows use
        // gray_66 normal, other rows use gray_33 bold.
        if (model.isElement) {
            colorRes = R.color.gray_66
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            colorRes = R.color.gray_33
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        itemView.findViewById<TextView>(R.id.textIngredientTitle).typeface = typeface
        itemView.findViewById<TextView>(R.id.textIngredientValue).typeface = typeface

        // colorRes is a resource id, resolved to an actual color through the row's context.
        itemView.findViewById<TextView>(R.id.textIngredientTitle).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        itemView.findViewById<TextView>(R.id.textIngredientValue).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
    }
}
