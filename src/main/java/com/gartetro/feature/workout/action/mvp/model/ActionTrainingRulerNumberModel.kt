/*
 * Wraps a single Int, 0 by default, that is private to the class.
 */
package com.gartetro.feature.workout.action.mvp.model

class ActionTrainingRulerNumberModel(private val value: Int = 0)
