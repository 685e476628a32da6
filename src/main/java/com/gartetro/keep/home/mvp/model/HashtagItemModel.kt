/*
 * Holds one hashtag item from the workouts tab and extends no base row type.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.WorkoutsTabEntity

class HashtagItemModel(val hashTagItem: WorkoutsTabEntity.HashtagsItem)
