/*
 * Portrait control bar that adds a progress bar with 1000 steps. Binding hides the bar for
 * free-type actions and swaps its drawable when AppVariant reports the women app. Each
 * current-value update animates the bar toward the new share of the action length.
 */
package com.gartetro.feature.workout.action.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.keep.common.utils.AppVariant;

/**
 * 训练控制器（竖屏）
 */

public class ActionTrainingControlViewPort extends ActionTrainingControlViewImpl {

    /**
     * Assigned from bindViews while the super constructor runs; these fields have no initializer,
     * so the values set there are kept.
     */
    private ProgressBar progressBar;
    /**
     * Stays null until the first non-free updateCurrentValue, which is why resetProgress checks
     * it.
     */
    private ObjectAnimator progressAnimator;

    public ActionTrainingControlViewPort(RelativeLayout container, ActionTrainingData actionTrainingData) {
        super(container, actionTrainingData);
    }

    @Override
    protected void bindViews(View container) {
        super.bindViews(container);
        progressBar = container.findViewById(R.id.progress_current_action_training);
        if (AppVariant.INSTANCE.isWomenApp()) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(container.getContext(), R.drawable.progress_in_train_women));
        }
        progressBar.setMax(1000);
        int visibility = trainingData.isFreeType() ? View.INVISIBLE : View.VISIBLE;
        progressBar.setVisibility(visibility);
    }

    @Override
    public void resetProgress() {
        progressBar.setProgress(0);
        if (progressAnimator != null) {
            if (!trainingData.isFreeType()) {
                progressAnimator.setupEndValues();
                progressAnimator.cancel();
            }
        }
    }

    @Override
    public void updateCurrentValue(int value) {
        super.updateCurrentValue(value);
        if (!trainingData.isFreeType()) {
            // Example: a value of 5 with an action length of 20 gives 5/20*1000 = 250, against the
            // bar's max of 1000.
            final float progress = (value / (float) trainingData.getActionLength()) * 1000;
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", (int) progress);
            // Each step is animated linearly over the data's average count time.
            progressAnimator.setDuration(trainingData.getAverageCountTime());
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
            progressBar.setProgress((int) progress);
        }
    }
}
