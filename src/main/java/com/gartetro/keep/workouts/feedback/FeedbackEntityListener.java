package com.gartetro.keep.workouts.feedback;

import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;

/**
 * 单条反馈的listener
 */

public interface FeedbackEntityListener {
    /**
     * 回调接口
     *
     * @param feedBackEntity 反馈数据类
     */
    void onSubmit(FeedBackUploadEntity.FeedBackEntity feedBackEntity);
}
