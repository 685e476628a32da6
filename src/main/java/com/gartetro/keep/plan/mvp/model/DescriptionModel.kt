/*
 * Holds description and subtitle text as a DESC workouts row, each defaulting to empty.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel

class DescriptionModel(val description: String? = "",val subtitle: String? = "") : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.DESC)
