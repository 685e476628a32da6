package com.gartetro.camera.widget.touchview

import android.view.MotionEvent
import android.view.View

/**
 * Touch events of a TouchImageView sticker.
 */
interface OnTouchedCallback {

    fun onSingleTap(view: View)

    fun onTouchMove(view: View, event: MotionEvent)

    fun onTouchDown(view: View, event: MotionEvent)

    fun onTouchUp(view: View, event: MotionEvent)

    /**
     * The delete mark of a selected sticker was tapped.
     */
    fun onDelete(view: View)
}
