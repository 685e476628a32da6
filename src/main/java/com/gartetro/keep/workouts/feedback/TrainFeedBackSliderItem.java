/*
 * Question view with a slider. The seek bar reports each position to this view, which maps it to
 * one of the entity's options and shows that option's title. Up to three slider descriptions label
 * the bar, and the confirm button sends the question, the current option and the rounded position
 * to the owner's listener.
 */
package com.gartetro.keep.workouts.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.featurebase.R;

import java.util.ArrayList;
import java.util.List;

public class TrainFeedBackSliderItem extends BaseFeedBackControlItem implements ProgressListener {

    private TrainFeedBackSeekBar seekBar;
    private TextView confirmButton;

    private TextView questionText;
    private TextView descText;
    private TextView leftTitle;
    private TextView middleTitle;
    private TextView rightTitle;

    private FeedbackControlEntity.Option selectedOption;

    private List<TextView> titleViews = new ArrayList<>();
    private FeedbackControlEntity entity;

    public TrainFeedBackSliderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_feedback_slider, this);
        bindViews();
        // Registered in the constructor because setData calls resetThumb, which calls this
        // listener unchecked.
        seekBar.setSeekBarPercentCallBack(this);
    }

    public TrainFeedBackSliderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainFeedBackSliderItem(Context context) {
        this(context, null);
    }

    private void bindViews() {
        questionText = (TextView) findViewById(R.id.text_question);
        descText = (TextView) findViewById(R.id.text_desc);
        seekBar = (TrainFeedBackSeekBar) findViewById(R.id.seek_bar_train_feed_back);
        leftTitle = (TextView) findViewById(R.id.text_left_title);
        middleTitle = (TextView) findViewById(R.id.text_middle_title);
        rightTitle = (TextView) findViewById(R.id.text_right_title);
        confirmButton = (TextView) findViewById(R.id.text_feed_back_confirm);
        titleViews.add(leftTitle);
        titleViews.add(middleTitle);
        titleViews.add(rightTitle);
    }

    @Override
    public void setData(FeedbackControlEntity entity) {
        // Stored before resetThumb, whose report of 0.5 reaches onProgress and reads the options
        // from this entity. That report also picks the initial option, for example the middle one
        // of three.
        this.entity = entity;
        seekBar.resetThumb();
        // Capped at three because only three title views exist; extra descriptions are ignored.
        for (int i = 0; i < entity.getSliderDesc().size() && i < 3; i++) {
            titleViews.get(i).setText(entity.getSliderDesc().get(i));
        }
        questionText.setText(entity.getQuestion());
        confirmButton.setOnClickListener((v) -> submitFeedback(entity, v));
    }

    private void submitFeedback(FeedbackControlEntity entity, View v) {
        // Blocks further touches on this question once it is answered.
        setInterceptEvent(true);
        selectCallback.onSubmit(new FeedBackUploadEntity.FeedBackEntity(entity.getId(), entity.getQuestion(),
            selectedOption.getId(), selectedOption.getTitle(), seekBar.getPercent()));
    }

    @Override
    public void onProgress(double percent) {
        // Each option covers an equal share of the bar; a full bar falls into the last one.
        int index = (int) (percent / (1 / (double) entity.getOptions().size()));
        // Example with three options: 0.5 / (1/3) = 1.5 gives index 1, 0.31 gives 0, and 1.0 gives
        // 3, which is moved back to 2.
        if (index == entity.getOptions().size()) {
            index -= 1;
        }
        selectedOption = entity.getOptions().get(index);
        descText.setText(selectedOption.getTitle());
    }
}
