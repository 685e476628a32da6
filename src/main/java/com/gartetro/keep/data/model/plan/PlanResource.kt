/*
 * CommonResponse subclass whose payload is one nullable PlanData, assignable only inside the
 * class.
 */
package com.gartetro.keep.data.model.plan

import com.gartetro.keep.data.model.common.CommonResponse

class PlanResource : CommonResponse() {
    var data: PlanData? = null
        private set
}
