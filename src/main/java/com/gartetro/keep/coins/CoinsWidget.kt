/*
 * A LinearLayout that inflates the settings coins layout into itself and shows a coin count on the
 * coins background. Both constructors run the same setup, so code-built and XML-inflated widgets
 * look the same.
 */
package com.gartetro.keep.coins

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.featurebase.R

class CoinsWidget : LinearLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.settings_coins_widget_layout, this)
        setBackgroundResource(R.drawable.settings_coins_widgets_bg)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.settings_coins_widget_layout, this)
        setBackgroundResource(R.drawable.settings_coins_widgets_bg)
    }

    fun setCoinsCount(count: Int) {
        // The count is shown as a plain decimal with no grouping, so 1200 appears as "1200".
        findViewById<TextView>(R.id.coinsCount).text = "$count"
    }

}
