package com.calnozo.calorie.io.home.widget

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.calnozo.calorie.io.R

/**
 * The three basic nutrients of the daily chart, each with its label and bar colour.
 */
enum class IntakeType(@StringRes val title: Int, @ColorRes val color: Int) {
    CARBS(R.string.carbs, R.color.yellow),
    PROTEIN(R.string.protein, R.color.light_green),
    FAT(R.string.fat, R.color.orange)
}
