/*
 * Wraps one plan-list item as a HALF_ITEM row, flagged by isLeftColumn for the left column.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.data.model.schedule.PlanListEntity

class HalfItemModel(val isLeftColumn: Boolean, val itemData: PlanListEntity.PlanListItem): PlanListBaseModel(ItemType.HALF_ITEM)
