/*
 * Converts the workout and date type keys used by DataCenterConfig back into their integer
 * indexes. Empty input and unrecognized keys both map to 0.
 */
package com.gartetro.keep.intl.datacenter.helper

import android.text.TextUtils

object DataCenterTypeMapper {

    /**
     * Example: "cycling" gives 2, while "" and "swimming" give 0, the "all" category.
     */
    fun workoutTypeToIndex(workoutType: String): Int {
        var type = workoutType
        if (TextUtils.isEmpty(type)) {
            type = "all"
        }
        return type.run {
            when (this) {
                "all" -> 0
                "running" -> 1
                "cycling" -> 2
                "training" -> 3
                "hiking" -> 4
                "yoga" -> 5
                else -> 0
            }
        }
    }

    /**
     * Empty or unknown keys give 0, the daily interval; "all" gives 3.
     */
    fun dateTypeToIndex(timeType: String): Int {
        var type = timeType
        if (TextUtils.isEmpty(type)) {
            type = "daily"
        }

        return type.run {
            when (type) {
                "daily" -> 0
                "weekly" -> 1
                "monthly" -> 2
                "all" -> 3
                else -> 0
            }
        }
    }
}
