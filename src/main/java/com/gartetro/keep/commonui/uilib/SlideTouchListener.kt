/*
 * Passes every touch event to a GestureDetector and turns flings that are more vertical than
 * horizontal into calls to onSlideUp or onSlideDown. Both do nothing unless a subclass overrides
 * them.
 */
package com.gartetro.keep.commonui.uilib

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Reports vertical flings on a view: up or down.
 */
open class SlideTouchListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event makes the detector track the gesture, and onTouch returns that
        // true so the view keeps getting the rest of it.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Flings at least as fast sideways as vertically are ignored; velocity (800, -600)
            // reports nothing.
            if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                return false
            }
            // A negative y velocity means the finger moved up the screen.
            if (velocityY < 0) onSlideUp() else onSlideDown()
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    open fun onSlideUp() {
    }

    open fun onSlideDown() {
    }
}
