/*
 * Turns each unit of a daily step into a training unit value, keeping their order.
 */
package com.gartetro.keep.domain.workout

import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.training.UnitDataForTrain

object UnitDataConverter {

    /**
     * Always returns a list, never null. If `units` is null the list is empty, and each unit's
     * `value` is widened to Double.
     */
    fun toUnitDataList(dailyStep: DailyStep, isCalories: Boolean): List<UnitDataForTrain>? {
        val unitDataForTrainList: MutableList<UnitDataForTrain> = ArrayList<UnitDataForTrain>()
        if (dailyStep.units != null) {
            for (dailySetUnit in dailyStep.units) {
                unitDataForTrainList.add(
                        UnitDataForTrain(
                                dailySetUnit.value.toDouble(),
                                dailySetUnit.audioName,
                                dailySetUnit.displayName,
                                dailySetUnit.unitAudioName,
                                dailySetUnit.unitDisplayName
                        )
                )
            }
        }
        return unitDataForTrainList
    }
}
