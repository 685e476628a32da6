/*
 * Marks a REST_DAY schedule-day row whose title is given as a string resource id.
 */
package com.gartetro.keep.plan.mvp.model

import androidx.annotation.StringRes

class RestDayModel(@StringRes val titleRes: Int) : ScheduleDayBaseModel(ItemType.REST_DAY)
