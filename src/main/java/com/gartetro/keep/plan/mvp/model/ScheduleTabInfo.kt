/*
 * Immutable tab data: title, subtitle, completion percentage, day type and a today flag.
 */
package com.gartetro.keep.plan.mvp.model

class ScheduleTabInfo(val title: String?, val subtitle: String?, val completedPercent: Int, val dayType: String, val isToday: Boolean)
