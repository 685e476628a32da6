/*
 * Clips the inherited image drawing to the largest circle centred in the view, then strokes a ring
 * on top of it. Border colour and width live in one Paint, which onDraw reads each time.
 */
package com.gartetro.keep.commonui.uilib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.gartetro.keep.commonui.image.view.KeepImageView

/**
 * An image view that shows its image cut to a circle, with an optional ring around it.
 */
open class CircularImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KeepImageView(context, attrs) {

    /**
     * The stroke width starts at 0, so no ring is drawn until setBorderWidth gives a positive
     * width.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val clip = Path()

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The radius comes from the shorter side; a 200x100 view gets radius 50 centred at (100,
        // 50).
        val radius = minOf(width, height) / 2f
        clip.reset()
        clip.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
        if (borderPaint.strokeWidth > 0) {
            // A stroke is centred on its circle, so shrinking the radius by half the width keeps
            // the ring inside the clip edge; width 4 on radius 50 draws at 48, covering 46 to 50.
            canvas.drawCircle(width / 2f, height / 2f, radius - borderPaint.strokeWidth / 2, borderPaint)
        }
    }
}
