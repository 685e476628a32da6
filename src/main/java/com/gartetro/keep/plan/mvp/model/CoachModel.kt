/*
 * Holds optional coach text as a COACH row, empty when omitted.
 */
package com.gartetro.keep.plan.mvp.model

class CoachModel(val coach: String? = "") : ScheduleDayBaseModel(ItemType.COACH)
