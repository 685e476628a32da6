/*
 * Extends CommonResponse, with a WorkoutEntity nested as its data field.
 */
package com.gartetro.keep.data.model.training.workout

import com.gartetro.keep.data.model.common.CommonResponse

class WorkoutSearchEntity : CommonResponse() {
    var data: WorkoutEntity? = null
        private set
}
