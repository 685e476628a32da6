/*
 * Event with a finish type and a progress that defaults to zero; JvmOverloads adds a one-argument
 * constructor for Java callers.
 */
package com.gartetro.feature.workout.action.event

import com.gartetro.feature.workout.action.helper.ActionFinishType

class ActionPlayFinishEvent @JvmOverloads constructor(val finishType: ActionFinishType, val progress: Int = 0)
