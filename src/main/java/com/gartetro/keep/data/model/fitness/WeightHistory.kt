package com.gartetro.keep.data.model.fitness

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * The reply to the weight history request.
 */
class WeightHistory : CommonResponse() {
    val data: Data? = null

    class Data(val weightList: List<WeightData>?)

    /**
     * One weight reading in kg, taken at startTime (epoch millis).
     */
    class WeightData(val weightValue: Float, val startTime: Long)
}
