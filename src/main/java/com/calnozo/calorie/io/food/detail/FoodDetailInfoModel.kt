/*
 * Holds what the metering row needs: the list position, the loaded food, the count and the unit.
 */
package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.FoodDetailEntity.FoodDetailData

class FoodDetailInfoModel(
        val position: Int?,
        val data: FoodDetailData,
        val count: Double,
        val unit: String?
) : ItemModel
