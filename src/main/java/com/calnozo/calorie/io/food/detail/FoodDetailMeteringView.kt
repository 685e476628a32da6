/*
 * ConstraintLayout used as a metering row that returns itself as the item view. Its factory
 * inflates the matching layout.
 */
package com.calnozo.calorie.io.food.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.calnozo.calorie.io.R

class FoodDetailMeteringView : ConstraintLayout, ItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val view: View get() = this

    companion object Factory {
        /**
         * The cast throws unless the layout's root element is a FoodDetailMeteringView.
         */
        fun inflate(parent: ViewGroup): FoodDetailMeteringView =
            ViewUtils.inflate(parent, R.layout.item_food_detail_metering) as FoodDetailMeteringView
    }
}
