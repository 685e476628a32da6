package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.logdata.GroupLogData

class TrainingGroupItemModel : TrainingLogBaseModel(ItemType.GROUP_ITEM) {
    /**
     * Null until log data is assigned.
     */
    var groupLogData: GroupLogData? = null
    var isExerciseCourse = false
}
