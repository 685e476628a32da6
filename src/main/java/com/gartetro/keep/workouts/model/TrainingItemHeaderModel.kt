/*
 * Training log item tagged ITEM_HEADER; its icon and title resource ids start at 0, and isDoubtful
 * starts false alongside the doubtfulTips text.
 */
package com.gartetro.keep.workouts.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class TrainingItemHeaderModel : TrainingLogBaseModel(ItemType.ITEM_HEADER) {
    @DrawableRes
    var iconRes: Int = 0
    @StringRes
    var titleRes: Int = 0
    var isDoubtful = false
    var doubtfulTips = ""
}
