/*
 * Describes one plan in detail. PlanDetailEntity wraps an optional PlanDetailData, which holds
 * text fields, a list of SlimCourseData workouts, difficulty and length figures, and two payment
 * blocks.
 */
package com.gartetro.keep.data.model.schedule

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.training.CoinsPayInfoData
import com.gartetro.keep.data.model.training.SlimCourseData

class PlanDetailEntity : CommonResponse() {
    var data: PlanDetailData? = null
        private set

    class PlanDetailData {
        /**
         * The text fields are vals, so Kotlin code outside the class sees them as read-only.
         */
        val id = ""
        val picture = ""
        val name = ""
        val desc = ""
        val detail = ""
        /**
         * Starts as an empty list, so by default callers can iterate without null checks, though
         * the type still admits null.
         */
        val workouts: ArrayList<SlimCourseData>? = ArrayList()
        var difficulty: Int = 0
            private set
        var weekCount: Int = 0
            private set
        var avgDuration: Int = 0
            private set
        private val payInfo: PayInfoEntity? = PayInfoEntity()
        private val goal = ""

        var trainingDayCount: Int = 0
            private set
        var coinsPayInfo: CoinsPayInfoData? = null
            private set
    }
}
