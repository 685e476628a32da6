/*
 * Models a recommended plan. PlanGuideRecommendPlanEntity wraps an optional PlanGuideRecommendPlan
 * with identity, difficulty, length and coin payment fields. Workout is a separate nested class
 * whose fields are all private.
 */
package com.gartetro.keep.data.model.schedule

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.training.CoinsPayInfoData

class PlanGuideRecommendPlanEntity : CommonResponse() {
    var data: PlanGuideRecommendPlan? = null
        private set

    /**
     * Unlike PlanDetailData, every reference field here starts as null, so readers must null-check
     * id, picture and name.
     */
    class PlanGuideRecommendPlan {
        var id: String? = null
            private set
        var picture: String? = null
            private set
        var name: String? = null
            private set
        private var desc: String? = null
        private var detail: String? = null
        /**
         * The numeric fields difficulty, weekCount, avgDuration and trainingDayCount start at 0.
         */
        var difficulty: Int = 0
            private set
        var weekCount: Int = 0
            private set
        var avgDuration: Int = 0
            private set
        private var payInfo: PayInfoEntity? = null
        private var goal: String? = null

        var trainingDayCount: Int = 0
            private set
        var coinsPayInfo: CoinsPayInfoData? = null
            private set
    }

    class Workout {
        private var id: String? = null
        private var schema: String? = null
        private var name: String? = null
        private var picture: String? = null
        private var difficulty: Int = 0
        private var duration: Int = 0
        private var calorie: Int = 0
        private var payInfo: PayInfoEntity? = null

        private var onTime: Boolean = false
        private var completed: Boolean = false
    }
}
