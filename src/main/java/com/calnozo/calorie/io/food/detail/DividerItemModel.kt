package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * 间隔分割模型
 */
class DividerItemModel : ItemModel {
}
