package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.logdata.GroupLogData

class TrainingGroupItemModel : TrainingLogBaseModel(ItemType.GROUP_ITEM) {
    /**
     * Null until log data is assigned; the row starts unselected.
     */
    var groupLogData: GroupLogData? = null
    var isSelected = false
}
