package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.data.model.home.HomeActivityEntity
import com.gartetro.keep.home.mvp.model.HomeBaseModel

/**
 * Built with a null item type. historyData must be set before binding, or reading it throws.
 */
class HomeHeartRateModel protected constructor() : HomeBaseModel(null) {

    lateinit var historyData: HomeActivityEntity.HistoryData
        private set
}
