/*
 * Event that carries only an integer countdown value, set when it is created.
 */
package com.gartetro.feature.workout.action.event

class Action321GoEvent(val countdown: Int)
