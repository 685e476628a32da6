/*
 * Linearly interpolates between two RGB colours channel by channel and returns a fully opaque
 * colour, masking off any alpha bits of the inputs.
 */
package com.gartetro.keep.plan.guide

import android.graphics.Color

class ColorBlendUtils {
    companion object ColorBlender {
        /**
         * 按比例在两种颜色之间插值，返回不透明颜色
         */
        fun blend(fraction: Float, startValue: Int, endValue: Int): Int {
            var r: Int
            var g: Int
            var b: Int
            val sR = (startValue and 0xff0000) shr 16
            val sG = (startValue and 0xff00) shr 8
            val sB = startValue and 0xff
            val eR = (endValue and 0xff0000) shr 16
            val eG = (endValue and 0xff00) shr 8
            val eB = endValue and 0xff
            // Adding 0.5 before truncating rounds to the nearest value: fraction 0.5 from channel
            // 0 to 255 gives 127.5 + 0.5 = 128.
            r = (sR + (fraction * (eR - sR) + 0.5)).toInt()
            g = (sG + (fraction * (eG - sG) + 0.5)).toInt()
            b = (sB + (fraction * (eB - sB) + 0.5)).toInt()
            return Color.argb(255, r, g, b)
        }
    }
}
