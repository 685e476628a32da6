/*
 * Picks progress backgrounds, drawables and colors from the current app variant. The women variant
 * gets pink resources and the yoga variant gets green ones; every other variant gets the light
 * green or purple ones. Every call reads AppVariant again, so the object holds no state.
 */
package com.gartetro.keep.commonui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.R

object ProgressThemeHelper {
    /**
     * A null view makes this call do nothing and return null. The flag matters only for yoga:
     * true, which is the default, picks the green gradient, while false or null picks purple.
     */
    fun applyBackground(view: View?, b: Boolean? = true) =
        view?.setBackgroundResource(
                when (AppVariant.current) {
                    App.women -> R.drawable.bg_women_gradient
                    App.yoga -> {
                        if (true == b) R.drawable.bg_yoga_green_gradient else R.drawable.bg_purple_gradient
                    }
                    else -> R.drawable.bg_purple_gradient
                })

    fun getProgressDrawable(context: Context): Drawable? {
        // Women is tested before yoga, so if both flags were true, the pink drawable would be
        // returned.
        return when {
            AppVariant.isWomenApp -> ContextCompat.getDrawable(context, R.drawable.progress_style_women_pink)
            AppVariant.isYogaApp -> ContextCompat.getDrawable(context, R.drawable.progress_style_yoga_green)
            else -> ContextCompat.getDrawable(context, R.drawable.progress_style_light_green)
        }
    }

    fun getVerticalProgressDrawable(context: Context): Drawable? {
        return when {
            AppVariant.isWomenApp -> ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_women_pink)
            AppVariant.isYogaApp -> ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_yoga_green)
            else -> ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_light_green)
        }
    }

    @ColorInt
    fun getProgressColor(context: Context): Int {
        return when {
            AppVariant.isWomenApp -> ContextCompat.getColor(context, R.color.women_pink)
            AppVariant.isYogaApp -> ContextCompat.getColor(context, R.color.yoga_green)
            else -> ContextCompat.getColor(context, R.color.purple)
        }

    }
}
