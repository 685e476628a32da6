/*
 * Data class holding a private step goal; equality follows the goal.
 */
package com.gartetro.keep.data.model.fitness

data class StepsGoal(
    private val goal: Int
)
