/*
 * An item model with no fields that marks the report row.
 */
package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class FoodDetailReportModel : ItemModel
