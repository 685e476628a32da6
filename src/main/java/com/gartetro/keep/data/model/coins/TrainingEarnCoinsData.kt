/*
 * Payload listing coin records earned from training, plus a private user id.
 */
package com.gartetro.keep.data.model.coins

class TrainingEarnCoinsData {
    val records: List<CoinsRecordsItem>? = null
    private val userId: String? = null
}
