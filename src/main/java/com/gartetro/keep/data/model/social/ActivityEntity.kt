/*
 * Response wrapper whose data holds a list of activities, each with an id, title, text, pictures,
 * start and end times, a scheme and a commercial flag.
 */
package com.gartetro.keep.data.model.social

import com.gartetro.keep.data.model.common.CommonResponse
import java.util.ArrayList

class ActivityEntity : CommonResponse() {

    var data: ActivityData? = null
        private set

    class ActivityItemData {
        var id: String? = null
            private set
        var title: String? = null
            private set
        var content: String? = null
            private set
        var pictures: List<String>? = null
            private set
        /**
         * Start and end times stay 0 when the payload leaves them out.
         */
        var startTime: Long = 0
            private set
        var endTime: Long = 0
            private set
        var scheme: String? = null
            private set
        /**
         * Nullable flag that defaults to false but can still come back null, so callers must
         * handle three states.
         */
        var commercial: Boolean? = false
            private set
    }

    class ActivityData {
        var activities: ArrayList<ActivityItemData>? = null
            private set
    }
}
