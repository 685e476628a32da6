/*
 * Response wrapper whose optional payload carries a single coin count.
 */
package com.gartetro.keep.data.model.coins

import com.gartetro.keep.data.model.common.CommonResponse

class CoinsEntity : CommonResponse() {

    class CoinsData {
        val coins = 0
    }

    val data: CoinsData? = null
}
