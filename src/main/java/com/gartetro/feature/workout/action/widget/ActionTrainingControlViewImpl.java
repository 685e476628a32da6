/*
 * Base for the training control bar. The constructor binds the views under the given container and
 * shows the action name, and callers then drive the chronometer and push current and total values
 * into the text views. When the unlock view is slid to its end, the action type, elapsed seconds
 * and current value decide whether to reopen the pause page or post a finish event, and an
 * analytics event is logged for count and time actions. onProgress, resetProgress and onRelease
 * are empty hooks for subclasses to override.
 */
package com.gartetro.feature.workout.action.widget;

import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.event.ActionPauseOpenEvent;
import com.gartetro.feature.workout.action.event.ActionPlayFinishEvent;
import com.gartetro.feature.workout.action.helper.ActionFinishType;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.uilib.PausableChronometer;
import com.gartetro.keep.commonui.view.SlideUnlockView;
import com.gartetro.keep.intl.analytics.Analytics;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 训练控制器（实现类）
 */

public abstract class ActionTrainingControlViewImpl implements ActionTrainingControlView {

    protected ActionTrainingData trainingData;
    private TextView actionNameText;
    private PausableChronometer timer;
    private TextView currentValueText;
    private TextView targetValueText;
    private SlideUnlockView slideUnlockView;

    public ActionTrainingControlViewImpl(RelativeLayout container, ActionTrainingData trainingData) {
        // This must be assigned before bindViews, because a subclass override of bindViews reads
        // trainingData while this constructor is still running.
        this.trainingData = trainingData;

        bindViews(container);
        bindActionName(trainingData);
    }

    public int getElapsedSeconds() {
        return timer.getTimerSecond();
    }

    public void updateTotalValue() {
        // Free-type actions leave the target text in whatever visibility it already had.
        if (!trainingData.isFreeType()) {
            targetValueText.setVisibility(View.VISIBLE);
            targetValueText.setText(trainingData.getTotalValueToShow());
        }
        if (trainingData.isTimeType()) {
            // Longer totals get smaller text: a 9-character total gets 50sp, a 7-character one
            // 60sp, and 5 characters or fewer 70sp. Both value texts are resized together.
            if (trainingData.getTotalValueToShow().length() >= 8) {
                setValueTextSize(50);
            } else if (trainingData.getTotalValueToShow().length() >= 6) {
                setValueTextSize(60);
            } else {
                setValueTextSize(70);
            }
        }
    }

    public void startTimer() {
        timer.start();
    }

    public void stopTimer() {
        timer.stop();
    }

    public void onProgress(int restTotalSec) {

    }

    public void resetProgress() {

    }

    public void hideCurrentValueIfFree() {
        if (trainingData.isTimeFreeType()) {
            currentValueText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The value is stored in the training data first, so getCurrValue returns it later, for
     * example when the slide ends. The target text is replaced by the total prefix, not the total
     * itself.
     */
    public void updateCurrentValue(int value) {
        trainingData.setCurrValue(value);
        currentValueText.setText(trainingData.getCurrValueToShow(value));
        targetValueText.setText(trainingData.getTotalValuePrefix());
    }

    protected void bindViews(View container) {
        actionNameText = container.findViewById(R.id.text_action_name_action_training);
        timer = container.findViewById(R.id.total_timer_action_training);
        currentValueText = container.findViewById(R.id.text_action_training_current_value);
        targetValueText = container.findViewById(R.id.text_action_training_target_value);
        // The arrow's background must be an AnimationDrawable or this cast throws; its animation
        // is started once, at bind time.
        AnimationDrawable slideAnimation = (AnimationDrawable) ((ImageView) container.findViewById(R.id.img_slide_arrow)).getBackground();
        slideAnimation.start();
        slideUnlockView = container.findViewById(R.id.layout_action_training_slide);
        slideUnlockView.setSlidingTipListener(new SlideUnlockView.SlidingTipListener() {
            @Override
            public void onSlideTip() {
                ToastUtils.show(R.string.slide_tips);
                Map<String, Object> params = new HashMap<>();
                params.put("exercise_id", trainingData.getActionId());
                params.put("exercise_name", trainingData.getActionName());
                Analytics.logEvent("action_toast_triggered", params);
            }

            @Override
            public void onSlideUnlocked() {
                ActionTrainingControlViewImpl.this.onSlideUnlocked();
            }
        });
    }

    public void onRelease() {

    }

    private void setValueTextSize(float sizeSp) {
        targetValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        currentValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    // 结束动作
    private void onSlideUnlocked() {
        // Example for a count action: after 12 seconds with 3 reps, elapsed is not below 10 and
        // reps are below 5, so the log page is shown. With 7 reps the ruler page is shown instead.
        if (trainingData.isCountType()) {
            // Under 10 seconds the slider is sent back and the pause page is reopened with true,
            // instead of finishing.
            if (getElapsedSeconds() < 10) { // 训练时间不足10秒
                slideUnlockView.slideBack();
                // 继续训练
                EventBus.getDefault().post(new ActionPauseOpenEvent(true));
            } else {
                if (trainingData.getCurrValue() < 5) {
                    // 日志页
                    EventBus.getDefault().post(new ActionPlayFinishEvent(ActionFinishType.SHOW_LOG));
                } else {
                    // 滑动尺页
                    EventBus.getDefault().post(new ActionPlayFinishEvent(ActionFinishType.SHOW_RULER));
                }
            }
            // Analytics are logged even when the slide is rejected for being under 10 seconds.
            reportSlideFinish(false);
        } else if (trainingData.isTimeType()) {
            // Time actions have no value check: 10 seconds or more always goes to the log page.
            // Types that are neither count nor time do nothing and log nothing on unlock.
            if (getElapsedSeconds() < 10) {
                slideUnlockView.slideBack();
                EventBus.getDefault().post(new ActionPauseOpenEvent(true));
            } else {
                EventBus.getDefault().post(new ActionPlayFinishEvent(ActionFinishType.SHOW_LOG));
            }
            reportSlideFinish(true);
        }
    }

    private void reportSlideFinish(boolean timeType) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", timeType ? "countdown" : "times");
        map.put("action_target", trainingData.getTargetValue());
        if (timeType) {
            // For time actions the current value is reported as seconds; count actions report reps
            // plus the chronometer's elapsed seconds.
            map.put("current_secs", trainingData.getCurrValue());
        } else {
            map.put("current_reps", trainingData.getCurrValue());
            map.put("current_secs", getElapsedSeconds());
        }
        Analytics.logEvent("slide_to_finish_action_training", map);
    }

    private void bindActionName(ActionTrainingData data) {
        actionNameText.setText(data.getActionName());
    }
}
