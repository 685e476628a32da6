/*
 * Event holding a private finished flag that defaults to false.
 */
package com.gartetro.feature.workout.action.event

class ActionRestFinishEvent(private val finished: Boolean = false)
