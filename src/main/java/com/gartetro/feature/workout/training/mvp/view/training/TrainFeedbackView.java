/*
 * View contract that receives the feedback controls to show, together with the training log data
 * they were taken from.
 */
package com.gartetro.feature.workout.training.mvp.view.training;

import com.gartetro.keep.data.model.logdata.TrainingLogResponse;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;

import java.util.List;

public interface TrainFeedbackView {
    void showFeedbackList(List<FeedbackControlEntity> entity,
                         TrainingLogResponse.DataEntity trainingLogData);
}
