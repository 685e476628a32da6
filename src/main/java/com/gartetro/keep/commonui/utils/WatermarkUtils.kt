package com.gartetro.keep.commonui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.DrawableRes
import com.gartetro.component.CommonuiComponent

object WatermarkUtils {
    /**
     * A copy of the bitmap with the logo and the text in its lower left corner, both scaled to the
     * bitmap's width; the source bitmap is left as it was.
     */
    @JvmStatic
    fun addWatermark(bitmap: Bitmap, @DrawableRes logoRes: Int, text: String): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val margin = result.width / 30f
        val size = result.width / 12
        val logo = BitmapFactory.decodeResource(CommonuiComponent.applicationContext!!.resources, logoRes)
        val top = (result.height - margin - size).toInt()
        if (logo != null) {
            canvas.drawBitmap(logo, null, Rect(margin.toInt(), top, margin.toInt() + size, top + size), null)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = size * 0.6f
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        canvas.drawText(text, margin * 2 + size, result.height - margin - size * 0.3f, paint)
        return result
    }
}
