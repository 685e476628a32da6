package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.FoodDetailEntity.FoodDetailData

/**
 * unitWeight holds getCustomUnitValue for the chosen unit, shown alongside count.
 */
class FoodDetailSummaryModel(
        val data: FoodDetailData,
        val count: Double,
        val unitWeight: Double
) : ItemModel
