package com.gartetro.keep.data.model.fitness

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * The reply to the steps history request: the steps counted from each startTime (epoch millis) and
 * the user's daily goal.
 */
class StepHistory : CommonResponse() {
    val data: Data? = null

    class Data(val stepsList: List<StepData>?, val stepGoal: Int)

    class StepData(val startTime: Long, val steps: Int)
}
