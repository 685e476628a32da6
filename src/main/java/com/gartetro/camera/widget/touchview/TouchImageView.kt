/*
 * onTouchEvent turns each gesture into either a drag or a tap. The down position is kept, moves
 * past the touch slop shift the view's translation step by step, and on lift a gesture that never
 * moved is reported as onDelete or onSingleTap. Selection changes only through toggleSelected or
 * setSelectedState, never by a tap itself, and onDraw shows the frame and mark while it is set.
 */
package com.gartetro.camera.widget.touchview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView

/**
 * A sticker on the editor's sticker layer: dragged by touch, selected by a tap. A selected sticker
 * shows a frame and a delete mark in its top-left corner; a tap on the mark reports onDelete.
 */
@SuppressLint("ClickableViewAccessibility")
class TouchImageView(context: Context) : AppCompatImageView(context) {

    private var callback: OnTouchedCallback? = null
    private var selectedState = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 24 dp in pixels, so 48 at density 2; it is both the circle's diameter and the side of the
     * square a tap must hit to delete.
     */
    private val markSize = 24 * resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private var downX = 0f
    private var downY = 0f
    private var moved = false

    fun setOnTouchedCallback(callback: OnTouchedCallback) {
        this.callback = callback
    }

    fun toggleSelected() {
        setSelectedState(!selectedState)
    }

    fun setSelectedState(selected: Boolean) {
        selectedState = selected
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Screen coordinates, since the view itself moves under the finger.
                downX = event.rawX
                downY = event.rawY
                moved = false
                callback?.onTouchDown(this, event)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once moved, every step drags. With a slop of 16, a 10-pixel move is ignored and
                // leaves the anchor in place, so a further 10 gives a dx of 20 and a 20-pixel
                // jump.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true
                    translationX += dx
                    translationY += dy
                    downX = event.rawX
                    downY = event.rawY
                    callback?.onTouchMove(this, event)
                }
            }
            MotionEvent.ACTION_UP -> {
                callback?.onTouchUp(this, event)
                if (!moved) {
                    // The test is view-local and covers the whole square, so with a 48-pixel mark
                    // a tap at (40, 40), outside the circle, still deletes.
                    if (selectedState && event.x < markSize && event.y < markSize) {
                        callback?.onDelete(this)
                    } else {
                        callback?.onSingleTap(this)
                    }
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (selectedState) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), framePaint)
            canvas.drawCircle(markSize / 2, markSize / 2, markSize / 2, markPaint)
        }
    }
}
