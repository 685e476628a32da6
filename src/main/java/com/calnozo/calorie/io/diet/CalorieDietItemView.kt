/*
 * Row view for the diet list. The root of item_calorie_diet must be this class, because Factory
 * casts the inflated view to it.
 */
package com.calnozo.calorie.io.diet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.calnozo.calorie.io.R

class CalorieDietItemView: ConstraintLayout, ItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The ItemView contract is met by returning the layout itself.
     */
    override val view: View get() = this

    class Factory {
        fun inflate(parent: ViewGroup): CalorieDietItemView {
            // This throws ClassCastException if the layout's root element is not a
            // CalorieDietItemView.
            return ViewUtils.inflate(parent, R.layout.item_calorie_diet) as CalorieDietItemView
        }
    }

    companion object {
        @JvmField
        val FACTORY = Factory()
    }
}
