/*
 * Wraps one plan-list item as a FULL_ITEM row of the plan list.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.data.model.schedule.PlanListEntity

class FullItemModel(val itemData: PlanListEntity.PlanListItem,) : PlanListBaseModel(ItemType.FULL_ITEM)
