/*
 * Response for a coin event: an optional payload naming the event, with its coins, a popup flag
 * and streak history.
 */
package com.gartetro.keep.data.model.coins

import com.gartetro.keep.data.model.common.CommonResponse

class CoinsEventEntity : CommonResponse() {

    class CoinsEventData {
        val event: String? = null
        val eventName: String? = null
        val coins = 0
        val popup = false
        /**
         * Null when the response has no streak details.
         */
        val data: CoinsDailyCount? = null
    }

    class CoinsDailyCount {
        val streakDays = 0
        val coinHistory: List<Int>? = null
    }

    val data: CoinsEventData? = null
}
