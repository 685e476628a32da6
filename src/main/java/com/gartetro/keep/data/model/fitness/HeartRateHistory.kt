package com.gartetro.keep.data.model.fitness

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * The reply to the heart rate history request: the lowest, highest and average rate measured from
 * each startTime (epoch millis).
 */
class HeartRateHistory : CommonResponse() {
    val data: Data? = null

    class Data(val heartRateList: List<HeartRateData>?)

    class HeartRateData(val startTime: Long, val min: Int, val max: Int, val avg: Int)
}
