/*
 * Wraps one ActivityListEntity as a list item, so the adapter can route it to
 * TypeListPresenterFactory.
 */
package com.calnozo.calorie.io.activity.list

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.ActivityListEntity

class ActivityTypeModel(private val activityData: ActivityListEntity) : ItemModel {
    fun getActivityData(): ActivityListEntity {
        return activityData
    }
}
