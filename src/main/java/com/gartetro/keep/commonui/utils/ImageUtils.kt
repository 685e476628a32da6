package com.gartetro.keep.commonui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

object ImageUtils {

    /**
     * Draws the laid-out view into a new bitmap of its size.
     */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * A copy of base with overlay drawn over it, stretched to base's size.
     */
    @JvmStatic
    fun overlay(base: Bitmap, overlay: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(base, 0f, 0f, null)
        canvas.drawBitmap(overlay, null, Rect(0, 0, base.width, base.height), null)
        return result
    }
}
