/*
 * Groups several plan items into one SCALE_VIEW_PAGER plan-list row, keeping the passed list
 * object itself.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.data.model.schedule.PlanListEntity

class ScaleViewPagerModel(val schedulelist: ArrayList<PlanListEntity.PlanListItem>) : PlanListBaseModel(ItemType.SCALE_VIEW_PAGER)
