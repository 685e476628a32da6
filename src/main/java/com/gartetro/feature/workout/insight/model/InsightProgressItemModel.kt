/*
 * Progress row data, holding a distribution bucket, a current-bucket flag, a step-or-minute mode
 * and a bar maximum; distribution must be assigned before binding.
 */
package com.gartetro.feature.workout.insight.model

import com.gartetro.keep.data.model.person.InsightEntity

class InsightProgressItemModel : InsightBaseModel(ItemType.PROGRESS_ITEM) {

    lateinit var distribution: InsightEntity.DistributionData
    var isCurrent = false
    var stepBased = false
    var maxProgress = 100
}
