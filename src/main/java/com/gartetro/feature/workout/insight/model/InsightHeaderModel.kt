/*
 * Mutable header row data, holding an icon resource, name and value text, and a beat figure that
 * the presenter shows through percent formatting.
 */
package com.gartetro.feature.workout.insight.model

import androidx.annotation.DrawableRes

class InsightHeaderModel : InsightBaseModel(ItemType.HEADER) {

    @DrawableRes
    var iconRes: Int = 0
    var name: String = ""
    var value: String = ""
    var beat: Int = 0
}
