package com.gartetro.keep.workouts.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class TrainingItemHeaderModel : TrainingLogBaseModel(ItemType.ITEM_HEADER) {
    @DrawableRes
    var iconRes: Int = 0
    @StringRes
    var titleRes: Int = 0
    /**
     * Starts hidden, unlike music rows; TrainingLogBaseModel has no visibility flag of its own.
     */
    var isVisible = false
    var text = ""
}
