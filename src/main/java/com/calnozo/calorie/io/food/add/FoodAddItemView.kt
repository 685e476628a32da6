/*
 * Serves as the row view for one added food, inflated from item_food_add and handed to the adapter
 * as its own ItemView.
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

class FoodAddItemView : ConstraintLayout, ItemView {
    override val view: View
        get() = this

    constructor(context: Context) : super(context)

    /**
     * XML inflation calls this two-argument constructor, so it must remain.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){

    }


    companion object {

        /**
         * The root element of item_food_add must be this class, or the cast throws.
         */
        fun inflate(parent: ViewGroup): FoodAddItemView  =
             ViewUtils.inflate(parent, R.layout.item_food_add) as FoodAddItemView
    }

}
