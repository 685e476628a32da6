/*
 * Item tagged EQUIPMENT that pairs an equipment list with dynamic data; both stay null until
 * assigned, so readers must handle null.
 */
package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.home.HomeEquipment
import com.gartetro.keep.data.model.training.WorkoutDynamicData

class EquipmentModel : WorkoutIntroTypeModel(ItemType.EQUIPMENT) {
    var equipments: List<HomeEquipment>? = null
    var dynamicData: WorkoutDynamicData.DynamicData? = null
}
