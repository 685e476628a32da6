/*
 * Wraps a fixed title string as a HashtagDetailBaseModel item tagged TITLE.
 */
package com.gartetro.keep.workouts.model

import com.gartetro.keep.home.mvp.model.HashtagDetailBaseModel

class TitleItemModel(val title: String) : HashtagDetailBaseModel(ItemType.TITLE)
