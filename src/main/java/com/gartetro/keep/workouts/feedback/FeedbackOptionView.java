/*
 * A view for one feedback choice, showing either a fixed drawable or cached unchecked/checked
 * pictures with a title. Either bind method installs a click handler. A click swaps the picture to
 * its selected state and tells the optional wordsItem to intercept events. After 200 ms on the
 * main thread, it builds a FeedBackUploadEntity.FeedBackEntity from the control entity and the
 * option and hands it to the FeedbackEntityListener. setListener must be called before a click's
 * timer fires, because submitFeedback calls the listener without a null check.
 */
package com.gartetro.keep.workouts.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.featurebase.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 单个反馈选项item
 */

class FeedbackOptionView extends RelativeLayout {
    private KeepImageView pictureView;
    private TextView titleView;
    private FeedbackEntityListener listener;
    /**
     * Optional; when set, it is told to intercept events as soon as an option is clicked, before
     * the delayed submit.
     */
    private TrainFeedBackPictureWordsItem wordsItem;

    public FeedbackOptionView(Context context) {
        this(context, null);
    }

    public FeedbackOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation attaches the layout to this view, so bindViews can find its children right
        // away.
        LayoutInflater.from(context).inflate(R.layout.item_picture_words, this);
        bindViews();
    }

    private void bindViews() {
        pictureView = findViewById(R.id.img_train_feed_back_picture);
        titleView = findViewById(R.id.text_train_feed_back_option_title);
    }

    /**
     * 设置单条Entity的listener
     *
     * @param listener single listener
     */
    public void setListener(FeedbackEntityListener listener) {
        this.listener = listener;
    }

    /**
     * set wordsItem
     *
     * @param wordsItem word item
     */
    public void setWordsItem(TrainFeedBackPictureWordsItem wordsItem) {
        this.wordsItem = wordsItem;
    }

    /**
     * 绑定图片选择
     *
     * @param controlEntity feedback entity property
     * @param option        feedback control option
     * @param drawableId    drawable id
     */
    public void bindPicture(final FeedbackControlEntity controlEntity,
                            final FeedbackControlEntity.Option option,
                            @DrawableRes final int drawableId) {
        pictureView.setImageResource(drawableId);
        // The same drawable is set again on click, so this view's picture does not change between
        // the unselected and selected states.
        setOnClickListener(v -> onPictureClicked(drawableId, controlEntity, option, v));
    }

    private void onPictureClicked(int drawableId, FeedbackControlEntity controlEntity,
                                  FeedbackControlEntity.Option option, View view) {
        pictureView.setImageResource(drawableId);
        notifyOptionSelected(controlEntity, option);
    }

    /**
     * 绑定文字选项
     *
     * @param controlEntity feedback entity
     * @param option        feedback control option
     */
    public void bindOption(final FeedbackControlEntity controlEntity,
                           final FeedbackControlEntity.Option option) {
        // An empty or null title leaves whatever text the title view already holds.
        if (!TextUtils.isEmpty(option.getTitle())) {
            titleView.setText(option.getTitle());
        }
        String urlUnSelect = FilePathUtils.getCacheFilePath(option.getUncheckPicUrl());
        String urlSelected = FilePathUtils.getCacheFilePath(option.getCheckPicUrl());
        pictureView.loadUrl("file://" + urlUnSelect);
        // The selected path is worked out at bind time and captured by the click handler.
        setOnClickListener(v -> onOptionClicked(urlSelected, controlEntity, option, v));
    }

    private void onOptionClicked(String urlSelected, FeedbackControlEntity controlEntity,
                                 FeedbackControlEntity.Option option, View view) {
        pictureView.loadUrl("file://" + urlSelected);
        notifyOptionSelected(controlEntity, option);
    }

    private void notifyOptionSelected(FeedbackControlEntity controlEntity, FeedbackControlEntity.Option option) {
        if (wordsItem != null) {
            wordsItem.setInterceptEvent(true);
        }
        // The 200 ms timer delivers on the main thread, so the listener runs on the UI thread.
        // Each click starts its own timer, so repeated clicks submit repeatedly.
        Observable.timer(200L,
                TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> submitFeedback(controlEntity, option, aLong));
    }

    private void submitFeedback(FeedbackControlEntity controlEntity,
                                FeedbackControlEntity.Option option, Long aLong) {
        // The entry carries the control entity's id and question with the option's id, title and
        // checked picture URL.
        listener.onSubmit(new FeedBackUploadEntity.FeedBackEntity(controlEntity.getId(),
                controlEntity.getQuestion(), option.getId(),
                option.getTitle(), option.getCheckPicUrl()));
    }
}
