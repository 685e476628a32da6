/*
 * Training log item tagged FEEDBACK_ITEM that holds one feedback entity, null until it is
 * assigned.
 */
package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity

class TrainingFeedbackModel : TrainingLogBaseModel(ItemType.FEEDBACK_ITEM) {
    var feedBack: FeedBackUploadEntity.FeedBackEntity? = null
}
