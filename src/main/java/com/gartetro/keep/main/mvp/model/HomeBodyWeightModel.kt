/*
 * Row model that carries weight history data under the BODY_WEIGHT item type.
 */
package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.data.model.home.HomeActivityEntity
import com.gartetro.keep.home.mvp.model.HomeBaseModel

class HomeBodyWeightModel(val bodyWeight: HomeActivityEntity.HistoryData) : HomeBaseModel(HomeBaseModel.ItemType.BODY_WEIGHT)
