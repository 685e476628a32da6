/*
 * Response wrapper whose optional payload is a list of training coin records.
 */
package com.gartetro.keep.data.model.coins

import com.gartetro.keep.data.model.common.CommonResponse

class TrainingEarnCoinsEntity : CommonResponse() {
    val data: TrainingEarnCoinsData? = null
}
