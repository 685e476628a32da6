/*
 * Response with a coin balance, ad-reward counters and a purchase offer.
 */
package com.gartetro.keep.data.model.coins

import com.gartetro.keep.data.model.common.CommonResponse

class CoinsProductInfoEntity : CommonResponse() {

    class CoinsProductInfoData {

        val coins = 0
        val watchAdCanRewardCoins: Int? = null
        private val maxWatchAdTimes: Int? = null
        private val watchAdTimes: Int? = null
        val purchase: PurchaseData? = null

        /**
         * True only when maxWatchAdTimes is set and exceeds watchAdTimes, with a null count read
         * as 0: max 5 and watched null gives true; max 3 and watched 3 gives false.
         */
        fun canWatchMoreAds(): Boolean {
            return maxWatchAdTimes != null && maxWatchAdTimes > watchAdTimes ?: 0
        }
    }

    class PurchaseData {
        val pid = 0
        val planName: String? = null
        val coin = 0
        val priceLabel: String? = null
    }

    val data: CoinsProductInfoData? = null
}
