/*
 * Base for workouts-list rows, where each subclass passes one fixed ItemType to this constructor
 * so that its row kind never changes.
 */
package com.gartetro.keep.home.mvp.model

open class WorkoutsBaseModel(val type: ItemType) {
    enum class ItemType {
        WORKOUTS,
        COLLECTION,
        EXERCISE_LIBRARY,
        EXERCISE_CHALLENGE,
        DAYS_HOURS,
        DESC,
        MEDITATIONS,
        WOMEN_WORKOUTS_TOP,
        FAVORITES,
        EXPLORE_ALL
    }
}
