/*
 * Card view for one activity entry, acting as its own ItemView.view. Both constructors allow
 * creation from code or XML.
 */
package com.calnozo.calorie.io.home.mvp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.calnozo.calorie.io.R

class DailyCardActivityItemView : CardView, ItemView {

    override val view: View get() = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        fun inflate(parent: ViewGroup): DailyCardActivityItemView {
            // The cast needs the root of item_daily_intake_activity to be this class, or it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.item_daily_intake_activity) as DailyCardActivityItemView
        }
    }

}
