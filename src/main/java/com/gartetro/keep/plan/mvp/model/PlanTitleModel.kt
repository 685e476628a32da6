/*
 * Holds optional title text as a TITLE plan-list row, empty when omitted.
 */
package com.gartetro.keep.plan.mvp.model

class PlanTitleModel(val title: String? = "") : PlanListBaseModel(ItemType.TITLE)
