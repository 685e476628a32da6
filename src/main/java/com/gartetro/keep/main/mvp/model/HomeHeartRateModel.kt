package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.data.model.home.HomeActivityEntity
import com.gartetro.keep.home.mvp.model.HomeBaseModel

/**
 * A HEART_RATE row. historyData must be set before binding, or reading it throws.
 */
class HomeHeartRateModel protected constructor() : HomeBaseModel(HomeBaseModel.ItemType.HEART_RATE) {

    lateinit var historyData: HomeActivityEntity.HistoryData
        private set
}
