package com.gartetro.keep.coins

import com.gartetro.keep.data.model.coins.CoinsEventEntity

/**
 * Told when the server has accepted a coins event report and returned its data.
 */
interface CoinsEventCallback {
    fun onEventReportSuccess(coinsEventData: CoinsEventEntity.CoinsEventData)
}
