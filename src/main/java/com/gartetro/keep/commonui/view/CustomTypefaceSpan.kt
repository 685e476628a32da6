/*
 * A TypefaceSpan that puts a given Typeface on both the drawing and measuring paints, and fakes
 * any bold or italic the paint asked for that the new typeface lacks.
 */
package com.gartetro.keep.commonui.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, newType: Typeface) : TypefaceSpan(family) {

    private val typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        val oldStyle: Int = if (paint.typeface != null) paint.typeface.style else 0
        // Style bits present before but missing now: an old BOLD_ITALIC (3) with a new BOLD (1)
        // leaves ITALIC (2), so only the skew is applied.
        val fake = oldStyle and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}
