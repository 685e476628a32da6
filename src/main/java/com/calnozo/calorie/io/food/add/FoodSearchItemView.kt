/*
 * Serves as the row view for a food search result, inflated from item_food_search and returned as
 * its own ItemView.
 */
package com.calnozo.calorie.io.food.add

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.calnozo.calorie.io.R


class FoodSearchItemView : ConstraintLayout, ItemView {

    override val view: View
        get() = this

    constructor(context: Context) : super(context)

    /**
     * XML inflation of item_food_search uses this constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {

        // The cast succeeds only if the layout's root element is this class.
        fun inflate(parent: ViewGroup): FoodSearchItemView =
                ViewUtils.inflate(parent, R.layout.item_food_search) as FoodSearchItemView
    }
}
