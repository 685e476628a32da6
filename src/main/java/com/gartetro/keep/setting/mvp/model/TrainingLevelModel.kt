/*
 * Holds one training level's data, its completion flag and progress ratio.
 */
package com.gartetro.keep.setting.mvp.model

import com.gartetro.keep.data.model.person.TrainingLevelEntity

class TrainingLevelModel {
    lateinit var levelData: TrainingLevelEntity.LevelItemData
    var completed = false
    var ratio = 0f
}
