/*
 * Describes a WORKOUT schedule-day row with mutable workout data, selection flag and status icon,
 * plus a fixed title resource.
 */
package com.gartetro.keep.plan.mvp.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.featurebase.R

/**
 * Has the same fields and defaults as ExtraModel, unselected with the lock icon and no data, but
 * its type is WORKOUT.
 */
class WorkoutModel() : ScheduleDayBaseModel(ItemType.WORKOUT) {
    /**
     * 课程数据
     */
    var workoutsData: ScheduleDayData.WorkoutsData? = null

    /**
     * 选择态
     */
    var isSelected: Boolean = false

    /**
     * 标记状态ICON
     */
    @DrawableRes
    var iconRes: Int = R.drawable.ic_schedule_status_lock

    /**
     * 扩展title
     */
    @StringRes
    val titleRes: Int  = R.string.sleep_day


}
