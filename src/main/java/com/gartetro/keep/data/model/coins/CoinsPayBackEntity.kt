/*
 * Response for a coin payment, with an optional payload of order id, entity type and id, and
 * expiry time.
 */
package com.gartetro.keep.data.model.coins

import com.gartetro.keep.data.model.common.CommonResponse

import java.security.Timestamp

class CoinsPayBackEntity : CommonResponse() {

    private val data: CoinsPayBackData? = null

    class CoinsPayBackData {
        private val orderId: String? = null
        private val entityType: String? = null
        private val entityId: String? = null
        private val expireTime: Timestamp? = null
    }
}
