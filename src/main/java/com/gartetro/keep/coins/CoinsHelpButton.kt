/*
 * An ImageView that shows the help icon with 24dp padding on every side and opens openCalorieDesc
 * when tapped. @JvmOverloads lets XML inflation call the two-argument constructor.
 */
package com.gartetro.keep.coins

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.featurebase.R

class CoinsHelpButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs ,defStyle) {
    init {
        val padding = ViewUtils.dpToPx(context, 24f)
        setPadding(padding, padding, padding, padding)
        setImageResource(R.drawable.ic_nav_black_help)
        setOnClickListener { openCalorieDesc(context) }
    }
}
