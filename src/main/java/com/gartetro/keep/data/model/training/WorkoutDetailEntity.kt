/*
 * Extends CommonResponse with one read-only, nullable DailyWorkout held in data.
 */
package com.gartetro.keep.data.model.training

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.home.DailyWorkout

class WorkoutDetailEntity : CommonResponse() {
    val data: DailyWorkout? = null
}
