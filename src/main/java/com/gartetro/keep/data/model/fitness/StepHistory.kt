package com.gartetro.keep.data.model.fitness

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * The reply to the steps history request; nothing reads its records yet.
 */
class StepHistory : CommonResponse()
