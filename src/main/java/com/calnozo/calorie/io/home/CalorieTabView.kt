/*
 * Builds the text-view tabs for the calorie tab strip. A factory method inflates the tab layout,
 * sets the label and gives the tab a fixed width and full height.
 */
package com.calnozo.calorie.io.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.gartetro.keep.common.utils.ViewUtils
import com.calnozo.calorie.io.R

class CalorieTabView : AppCompatTextView {
    constructor(context: Context) : super(context)
    /**
     * Layout inflation calls the attribute-set constructor, so this is the one that lets the XML
     * root be this class.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun createTab(context: Context, tabText: String): CalorieTabView {
            // Inflating with a null parent drops the XML root's layout params. The layout's root
            // must be a CalorieTabView, or the cast throws ClassCastException.
            val indicator =
                LayoutInflater.from(context).inflate(R.layout.layout_calorie_tab_view, null) as CalorieTabView
            indicator.text = tabText
            // Each tab takes a third of the screen width
            val lp: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                ViewUtils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The width uses integer division, so it truncates: a 1081-pixel screen gives
            // 360-pixel tabs, the same as a 1080-pixel one.
            indicator.layoutParams = lp
            return indicator
        }
    }
}
