/*
 * Holds a mutable, nullable title as a TITLE schedule-day row.
 */
package com.gartetro.keep.plan.mvp.model

class ScheduleTitleModel(var title: String?) : ScheduleDayBaseModel(ItemType.TITLE)
