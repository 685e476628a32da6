/*
 * Turns vertical drags on a view inside a RelativeLayout into callbacks for subclasses. Each move
 * is reported as an offset measured from the down position plus the view's bottom margin at that
 * moment, and every event is consumed.
 */
package com.gartetro.camera.editor.sticker

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

open class VerticalSlideOnTouchListener : View.OnTouchListener {

    private var lastY = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val y = event.rawY.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown()
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                // Offset so that a move reports the new bottom margin of the view
                lastY = y + layoutParams.bottomMargin
            }
            // Example: a down at rawY 800 with margin 100 gives lastY 900, and a move up to rawY
            // 750 then reports 150.
            MotionEvent.ACTION_MOVE -> onTouchMove(lastY - y)
            MotionEvent.ACTION_UP -> onTouchUp()
            else -> Unit
        }
        return true
    }

    open fun onTouchUp() {
    }

    open fun onTouchMove(offset: Int) {
    }

    open fun onTouchDown() {
    }
}
