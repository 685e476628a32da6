/*
 * A plain TextView that stores a color resource id, defaulting to R.color.white_50, and lets
 * callers replace it through setColorResId; the class itself never reads the stored id.
 */
package com.gartetro.keep.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorRes
import com.gartetro.keep.commonui.R

@SuppressLint("AppCompatCustomView")
class HtmlTextView : TextView {
    @ColorRes
    private var colorResId = R.color.white_50

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Only stores the id; the current text is neither recolored nor redrawn.
     */
    fun setColorResId(colorResId: Int) {
        this.colorResId = colorResId
    }
}
