/*
 * Groups three nullable string values: startDate, goal and difficulty.
 */
package com.gartetro.keep.data.model.plan

class ScheduleJoinParams {
    private var startDate: String? = null
    private var goal: String? = null
    private var difficulty: String? = null
}
