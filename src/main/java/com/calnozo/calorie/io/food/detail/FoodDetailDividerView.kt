/*
 * Plain View used as a divider row whose item view is itself. Its factory inflates a layout that
 * must have this class as its root.
 */
package com.calnozo.calorie.io.food.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.calnozo.calorie.io.R

class FoodDetailDividerView : View, ItemView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val view: View get() = this

    companion object Factory {
        /**
         * The cast throws if the layout's root is not a FoodDetailDividerView.
         */
        fun inflate(parent: ViewGroup): FoodDetailDividerView =
            ViewUtils.inflate(parent, R.layout.item_food_detail_divider) as FoodDetailDividerView
    }
}
