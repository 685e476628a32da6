/*
 * Defines the calorie entry categories, each with a title string and optional icon, background
 * image and mask colour resources.
 */
package com.calnozo.calorie.io

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class CalorieIOType(
    @StringRes val title: Int,
    @DrawableRes val icon: Int?,
    @DrawableRes val bgImage: Int?,
    @ColorRes val bgImageMask: Int?
) {
    BREAKFAST(R.string.breakfast, R.drawable.ic_detail_breakfast, R.drawable.img_breakfast, R.color.color_breakfast_mask),
    LUNCH(R.string.lunch, R.drawable.ic_detail_lunch, R.drawable.img_lunch, R.color.color_lunch_mask),
    DINNER(R.string.dinner, R.drawable.ic_detail_dinner, R.drawable.img_dinner, R.color.color_dinner_mask),
    SNACKS(R.string.snacks, R.drawable.ic_detail_snacks, R.drawable.img_snacks, R.color.color_snacks_mask),
    /**
     * Only this entry has no icon, image or mask, so callers reading those fields must handle
     * null.
     */
    ACTIVITY_ADD(R.string.tab_activity, null, null, null)
}
