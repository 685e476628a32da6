/*
 * Extends CommonResponse with a list of workouts and the scrollId string returned alongside it.
 */
package com.gartetro.keep.data.model.training.workout

import com.gartetro.keep.data.model.common.CommonResponse

class WorkoutEntity : CommonResponse() {
    var data: List<WorkoutInfo>? = null
        private set
    var scrollId: String? = null
        private set
}
