/*
 * Item tagged VIEW_ALL that carries no data beyond its type.
 */
package com.gartetro.keep.workouts.model

class ViewAllModel : WorkoutIntroTypeModel(ItemType.VIEW_ALL)
