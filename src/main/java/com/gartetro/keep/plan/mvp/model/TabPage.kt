/*
 * Pairs one tab's fragment with its ScheduleTabInfo.
 */
package com.gartetro.keep.plan.mvp.model

import androidx.fragment.app.Fragment

class TabPage(val fragment: Fragment, val tabInfo: ScheduleTabInfo)
