/*
 * Shrinks ViewPager pages the farther they are from the centre. A page to the left is scaled about
 * its right edge and a page to the right about its left edge, both centred vertically, so the
 * pages shrink toward each other.
 */
package com.gartetro.keep.plan.helper

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager切换的缩放动画
 */
class ZoomOutPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Both branches equal 1 - SCALE_MIN * |position|: a centred page is at full size, and a
        // page one slot away is at 1 - SCALE_MIN.
        val scaleFactor = if (position < 0) 1 + (SCALE_MIN * position) else 1 + (-SCALE_MIN * position)
        if (position < 0) {
            page.pivotX = page.width.toFloat()
            page.pivotY = page.height.toFloat() / 2
        } else {
            page.pivotX = 0f
            page.pivotY = page.height.toFloat() / 2
        }
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
    }

    companion object {
        private const val SCALE_MIN = 0.14999998f
    }
}
