package com.gartetro.feature.workout.action.mvp.model

/**
 * Plain holder. Both bounds default to 0 and step to 1.
 */
class ActionRulerWrapperModel {

    var title: String? = null
    var subtitle: String? = null
    var minValue: Int = 0
    var maxValue: Int = 0
    var isDecimal: Boolean = false
    var step: Int = 1

}
