/*
 * Base for training log items; the constructor fixes one of four ItemType values.
 */
package com.gartetro.keep.workouts.model

open class TrainingLogBaseModel(val itemType: ItemType) {

    enum class ItemType {
        DEVICES, ITEM_HEADER, GROUP_ITEM, FEEDBACK_ITEM
    }
}
