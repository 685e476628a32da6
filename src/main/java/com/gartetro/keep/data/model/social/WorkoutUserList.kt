package com.gartetro.keep.data.model.social

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * Response wrapper holding the list of users for a workout.
 */
class WorkoutUserList : CommonResponse() {
    var data: WorkoutData? = null
        private set

    class WorkoutData {
        var users: List<User>? = null
            private set
    }
}
