/*
 * Marks a PLAN_GUIDE plan-list row that carries no data beyond its type.
 */
package com.gartetro.keep.plan.mvp.model

class PlanGuideModel: PlanListBaseModel(ItemType.PLAN_GUIDE)
