/*
 * Row view for the burned-calories item, acting as its own ItemView.view. The two constructors
 * support creation from code and from XML.
 */
package com.calnozo.calorie.io.home.mvp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.calnozo.calorie.io.R

class DailyBurnedItemView : LinearLayout, ItemView {

    override val view: View get() = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        fun inflate(parent: ViewGroup): DailyBurnedItemView {
            // The cast needs the root of item_daily_intake_burned to be this class, or it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.item_daily_intake_burned) as DailyBurnedItemView
        }
    }

}
