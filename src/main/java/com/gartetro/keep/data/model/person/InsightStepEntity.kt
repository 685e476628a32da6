/*
 * Holds step data under a CommonResponse subclass: StepsData groups a list of timed Steps entries
 * with total and goal counts.
 */
package com.gartetro.keep.data.model.person

import com.gartetro.keep.data.model.common.CommonResponse

class InsightStepEntity : CommonResponse() {
    class StepsData {
        private var stepsList: List<Steps>? = null
        private var totalSteps: Int = 0
        private var stepGoal: Int = 0
    }

    class Steps {
        private var startTime: Long = 0
        private var steps: Int = 0
    }
}
