/*
 * Contract for training feedback: one call uploads a feedback entity, and the other presents the
 * feedback controls in a training log's data.
 */
package com.gartetro.feature.workout.training.mvp.presenter.training;

import com.gartetro.keep.data.model.logdata.TrainingLogResponse;
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;

public interface TrainFeedbackPresenter {

    void uploadFeedback(FeedBackUploadEntity feedBackUploadEntity);

    void showFeedback(TrainingLogResponse.DataEntity data);
}
