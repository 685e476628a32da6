/*
 * Runs a questionnaire one question at a time. It builds a view for each entity's type, stacks it
 * on top of the earlier ones, collects each answer it receives as the views' listener, and hands
 * the full result list to its own listener after the last question. Views of answered questions
 * are hidden by alpha but stay attached.
 */
package com.gartetro.keep.workouts.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.domain.utils.file.ZipUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainFeedBackWrapper extends RelativeLayout implements FeedbackEntityListener {

    private List<FeedbackControlEntity> entities;
    private int currentIndex;
    private int totalCount;
    private FeedbackListListener listener;
    private List<FeedBackUploadEntity.FeedBackEntity> results = new ArrayList<>();

    private boolean fromDefault;

    public TrainFeedBackWrapper(Context context) {
        this(context, null);
    }

    public TrainFeedBackWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainFeedBackWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(List<FeedbackControlEntity> feedbackControlEntities, FeedbackListListener feedbackListener) {
        this.listener = feedbackListener;
        this.entities = feedbackControlEntities;
        fromDefault = false;
        // With no questions given, one question is read from a bundled JSON asset and marked as
        // default so that a picture question shows mood icons.
        if (CollectionUtils.isEmpty(this.entities)) {
            this.entities = new ArrayList<>();
            this.entities.add(new Gson().fromJson(ZipUtils.readAsset(getContext(), "default_feed_back_control.json"),
                FeedbackControlEntity.class));
            fromDefault = true;
        }
        totalCount = entities.size();
        currentIndex = 0;
        // Requires a listener and at least one entity; index 0 always exists after the fallback
        // above.
        showItem(entities.get(currentIndex));
    }

    private void showItem(FeedbackControlEntity entity) {
        for (int i = 0; i < getChildCount(); i++) {
            // Earlier questions are hidden, not removed, and stay in the layout beneath the new
            // one.
            getChildAt(i).setAlpha(0F);
        }
        BaseFeedBackControlItem item = createItem(entity.getType());
        // Unknown types add no view and are skipped, moving on to the next question or the results.
        if (item != null) {
            item.setFeedBackSelectCallBack(this);
            if (fromDefault && item instanceof TrainFeedBackPictureWordsItem) {
                ((TrainFeedBackPictureWordsItem) item).setDefault(true);
            }
            item.setData(entity);
            addView(item);
            // currentIndex now points at the next question. With two entities, showing the first
            // leaves it at 1, the first answer shows entity 1 and leaves it at 2, and the second
            // answer meets 2 >= 2 and reports the results.
            currentIndex++;
        } else {
            currentIndex++;
            if (currentIndex >= totalCount) {
                listener.onSubmit(results);
            } else {
                showItem(entities.get(currentIndex));
            }
        }
    }

    private BaseFeedBackControlItem createItem(String type) {
        BaseFeedBackControlItem item;
        // The three cases match the strings FeedbackTypes accepts; any other type gives null.
        switch (type) {
            case "slider":
                item = new TrainFeedBackSliderItem(getContext());
                break;
            case "pictureWords":
                item = new TrainFeedBackPictureWordsItem(getContext());
                break;
            case "words":
                item = new TrainFeedBackWordsItem(getContext());
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    @Override
    public void onSubmit(FeedBackUploadEntity.FeedBackEntity entity) {
        results.add(entity);
        if (currentIndex >= totalCount) {
            listener.onSubmit(results);
        } else {
            showItem(entities.get(currentIndex));
        }
    }
}
