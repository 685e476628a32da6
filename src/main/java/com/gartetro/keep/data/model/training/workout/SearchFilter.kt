/*
 * Groups the goal, difficulty and equipment filter options; any of the three lists may be null.
 */
package com.gartetro.keep.data.model.training.workout

class SearchFilter(
        val goals: List<FilterItem>?,
        val difficulties: List<FilterItem>?,
        val equipments: List<FilterItem>?
)
