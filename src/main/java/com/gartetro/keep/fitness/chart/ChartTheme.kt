/*
 * Singleton holding the background drawable and colours shared by the fitness charts; the values
 * can be changed only from inside it. Defaults come from the property initializers.
 */
package com.gartetro.keep.fitness.chart

import android.graphics.Color
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.featurebase.R

object ChartTheme {
    private val colorGreenAccent = Color.parseColor("#24C789")
    private val colorBlueGreen = Color.parseColor("#84C8D3")
    private val colorTranslucentWhite = Color.parseColor("#1AFFFFFF")
    private val colorDarkGray = Color.parseColor("#584F60")

    var gradientResource: Int = R.drawable.bg_purple_gradient
        private set
    var textColor: Int = colorDarkGray
        private set
    var accentColor: Int = colorGreenAccent
        private set
    var overlayColor: Int = colorTranslucentWhite
        private set

    /**
     * Runs once on first access: the women variant overrides gradient, text and accent colours and
     * keeps the overlay colour, while every other variant keeps the defaults.
     */
    init {
        when (AppVariant.current) {
            App.women -> {
                gradientResource = R.drawable.bg_blue_green_gradient
                textColor = colorBlueGreen
                accentColor = Color.WHITE
            }
            else -> {

            }
        }
    }
}
