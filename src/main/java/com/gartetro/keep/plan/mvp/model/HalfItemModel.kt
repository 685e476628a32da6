package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.data.model.schedule.PlanListEntity

/**
 * isSelected is a val, so a change of selection needs a new model.
 */
class HalfItemModel(val isSelected: Boolean, val itemData: PlanListEntity.PlanListItem): PlanListBaseModel(ItemType.HALF_ITEM)
