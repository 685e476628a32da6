package com.gartetro.keep.home.mvp.model

/**
 * The base model for Home page items
 */
open class HomeBaseModel(val type: ItemType) {

    /**
     * Each subclass passes one of these constants, which tags the kind of row it is.
     */
    enum class ItemType {
        TITLE,
        TRAIN_ITEM,
        BODY_WEIGHT,
        STEP_TODAY,
        HEART_RATE,
        DAILY_INTAKE,
        GUIDE_FITNESS_AUTHOR,
        GUIDE_DIVIDER,
        MEDITATION,
        EMPTY_VIEW
    }
}
