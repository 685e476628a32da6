/*
 * Wraps a fixed description string as a HashtagDetailBaseModel item tagged HEADER.
 */
package com.gartetro.keep.workouts.model

import com.gartetro.keep.home.mvp.model.HashtagDetailBaseModel

class DescriptionItemModel(val description: String) : HashtagDetailBaseModel(ItemType.HEADER)
