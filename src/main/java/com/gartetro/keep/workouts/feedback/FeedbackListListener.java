package com.gartetro.keep.workouts.feedback;

import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;

import java.util.List;

/**
 * item holder 的回调listener
 */

public interface FeedbackListListener {

    /**
     * submit 回调
     *
     * @param feedBackEntities 反馈数据列表
     */
    void onSubmit(List<FeedBackUploadEntity.FeedBackEntity> feedBackEntities);
}
