/*
 * Response model with optional reward data: whether a new reward exists and how many weeks were
 * awarded.
 */
package com.gartetro.keep.data.model.account

import com.gartetro.keep.data.model.common.CommonResponse

import java.io.Serializable

class PremiumRewardEntity : CommonResponse() {

    class PremiumRewardData : Serializable {
        var hasNewReward: Boolean = false
        var awardWeeks: Int = 0
    }

    var data: PremiumRewardData? = null
        private set

}
