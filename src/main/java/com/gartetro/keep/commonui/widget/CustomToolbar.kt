/*
 * Provides a toolbar view that inflates its layout, reads a title, a background and a light or
 * dark style from XML attributes, and fades its background in as content scrolls. The init block
 * must inflate first, because layoutBackground, label and navButton are synthetic accessors
 * resolved from that inflated layout. Callers pass scroll positions to setAlphaWithScrollY, which
 * maps them onto setBackgroundAlpha over a fixed, density-scaled range.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.NavigationService
import com.gartetro.keep.commonui.R
import kotlinx.android.synthetic.main.layout_custom_toolbar.view.*

class CustomToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // True selects the black menu icon and black title text; false selects the white ones.
    private var showStyle: Boolean = false
    // 60dp converted to pixels, set once in init; scrolling across this distance moves alpha from
    // 0 to 1.
    private val alphaRangeHeight: Int

    init {
        View.inflate(context, R.layout.layout_custom_toolbar, this)
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomToolbar, 0, 0)
        // Recycling in finally returns the TypedArray even when a read throws.
        try {
            showStyle = array.getBoolean(R.styleable.CustomToolbar_showStyle, false)
            layoutBackground.setBackgroundResource(array.getResourceId(R.styleable.CustomToolbar_barLayoutBgColor, R.color.white))
            array.getString(R.styleable.CustomToolbar_title)?.let {
                // An empty or absent title leaves the layout's own label text in place.
                if (it.isNotEmpty()) label.text = it
            }
        } finally {
            array.recycle()
        }

        navButton.setImageResource(if (showStyle) R.drawable.ic_nav_black_menu else R.drawable.ic_nav_white_menu)
        label.setTextColor(if (showStyle) Color.BLACK else Color.WHITE)
        // The click listener is attached only when createService returns non-null; otherwise the
        // button has no listener.
        KRouter.createService(NavigationService::class.java)?.let {
            navButton.setOnClickListener(NavClickListener)
        }
        alphaRangeHeight = (60 * resources.displayMetrics.density).toInt()
    }

    fun setBackgroundAlpha(alpha: Float) {
        layoutBackground.alpha = alpha
    }

    fun setAlphaWithScrollY(scrollY: Int) {
        // The 30 is raw pixels, not density-scaled. At density 2, alphaRangeHeight is 120, so
        // scrollY 90 gives offsetY 60 and alpha 0.5, scrollY 30 or less gives 0, and 150 or more
        // gives 1.
        val offsetY = scrollY - 30
        if (offsetY <= 0) {
            setBackgroundAlpha(0f)
        } else if (offsetY >= alphaRangeHeight) {
            setBackgroundAlpha(1f)
        } else {
            setBackgroundAlpha(1f * offsetY / alphaRangeHeight)
        }
    }
}
