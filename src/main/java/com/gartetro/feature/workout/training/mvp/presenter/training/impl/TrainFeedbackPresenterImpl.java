/*
 * Handles training feedback for one view in two ways. It uploads a feedback entity through the
 * training service and ignores the result. It also filters a training log's feedback controls down
 * to valid types, preloads their pictures and hands the result to the view. The view given to the
 * constructor is the only shared state, and it gets the list only when the preloader calls back.
 */
package com.gartetro.feature.workout.training.mvp.presenter.training.impl;

import com.gartetro.feature.workout.training.mvp.presenter.training.TrainFeedbackPresenter;
import com.gartetro.feature.workout.training.mvp.view.training.TrainFeedbackView;
import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.logdata.TrainingLogResponse;
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.workouts.feedback.FeedbackTypes;
import com.gartetro.keep.workouts.feedback.PictureWordsPreloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrainFeedbackPresenterImpl implements TrainFeedbackPresenter {

    private TrainFeedbackView view;

    public TrainFeedbackPresenterImpl(TrainFeedbackView view) {
        this.view = view;
    }

    @Override
    public void uploadFeedback(FeedBackUploadEntity feedBackUploadEntity) {
        // Fire-and-forget: both callbacks are empty, so a failed upload is neither retried nor
        // reported to the view.
        ApiClient.ApiProvider.getTrainingService().uploadFeedBack(feedBackUploadEntity)
            .enqueue(new KeepCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    // do nothing
                }

                @Override
                public void onErrorCode(int errorCode) {

                }
            });
    }

    @Override
    public void showFeedback(TrainingLogResponse.DataEntity data) {

        // nonNull lets a log without controls go ahead with an empty list instead of failing here.
        List<FeedbackControlEntity> feedbackList = CollectionUtils.nonNull(
            data.getFeedbackControls());

        // The list is copied so that removing invalid entries leaves the response data's own list
        // untouched.
        List<FeedbackControlEntity> newFeedbackList = new ArrayList<>(
            feedbackList);
        Iterator<FeedbackControlEntity> iterator = newFeedbackList.iterator();
        while (iterator.hasNext()) {
            FeedbackControlEntity item = iterator.next();

            // Controls whose type FeedbackTypes rejects are dropped; for example, three controls
            // with one unknown type leave two.
            if (!FeedbackTypes.isValidType(item.getType())) {
                iterator.remove();
            }
        }
        // The view is updated only from the preloader's callback, using the list that callback
        // passes back.
        new PictureWordsPreloader(newFeedbackList,
                preloadedList -> showFeedbackDialog(data, preloadedList))
            .preloadPictures();

    }

    private void showFeedbackDialog(TrainingLogResponse.DataEntity trainingLogData,
                                    List<FeedbackControlEntity> feedbackList) {
        view.showFeedbackList(feedbackList, trainingLogData);
    }

}
