/*
 * Describes one settings entry by a title string resource, an icon drawable resource and an order
 * value.
 */
package com.gartetro.androidtv.base.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class SettingsModel {
    @StringRes
    var titleRes: Int = 0
    @DrawableRes
    var iconRes: Int = 0
    var order: Int = 0
}
