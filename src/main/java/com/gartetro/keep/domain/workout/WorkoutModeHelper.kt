/*
 * Decides whether a workout step runs as a countdown. A step with no type counts as countdown, and
 * any other mode, including "times" and empty, does not.
 */
package com.gartetro.keep.domain.workout

import android.text.TextUtils

import com.gartetro.keep.data.model.home.DailyStep

object WorkoutModeHelper {
    fun isCountdownStep(step: DailyStep): Boolean {
        // A null type falls back to the countdown mode, so the step returns true.
        val mode = step.type ?: "countdown"
        return isCountdownMode(mode)
    }

    fun isCountdownMode(currentMode: String): Boolean {
        if (TextUtils.isEmpty(currentMode)) {
            return false
        }
        if (currentMode == "countdown") {
            return true
        }
        if (currentMode == "times") {
            return false
        }
        return false
    }

}
