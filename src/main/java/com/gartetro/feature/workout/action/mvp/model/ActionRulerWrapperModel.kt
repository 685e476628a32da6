package com.gartetro.feature.workout.action.mvp.model

/**
 * Plain holder. The saved type and value default to 0 and the ruler type to 1.
 */
class ActionRulerWrapperModel {

    var exerciseId: String? = null
    var exerciseName: String? = null
    var savedType: Int = 0
    var savedValue: Int = 0
    var isActionNameShown: Boolean = false
    var rulerType: Int = 1

}
