/*
 * Exposes coin payment info, possibly null, for implementers to supply.
 */
package com.gartetro.keep.livedata

import com.gartetro.keep.data.model.training.CoinsPayInfoData

interface CoinsPayInfoProvider {
    val coinsPayInfo: CoinsPayInfoData?
}
