/*
 * Wraps one coin-earning result as a dialog queue entry typed COINS.
 */
package com.gartetro.keep.badge

import com.gartetro.keep.data.model.coins.TrainingEarnCoinsData

open class CoinDialogModel(val coinsData: TrainingEarnCoinsData) : TrainingDialogBaseModel(TrainingDialogBaseModel.DialogType.COINS)
