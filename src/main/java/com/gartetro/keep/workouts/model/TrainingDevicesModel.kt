/*
 * Training log item tagged DEVICES; its drawable icon id and string title id both start at 0.
 */
package com.gartetro.keep.workouts.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class TrainingDevicesModel : TrainingLogBaseModel(ItemType.DEVICES) {
    @DrawableRes
    var iconRes: Int = 0
    @StringRes
    var titleRes: Int = 0
}
