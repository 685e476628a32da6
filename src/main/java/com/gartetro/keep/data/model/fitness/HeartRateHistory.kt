package com.gartetro.keep.data.model.fitness

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * The reply to the heart rate history request; nothing reads its records yet.
 */
class HeartRateHistory : CommonResponse()
