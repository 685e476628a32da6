/*
 * Portrait card for the training screen. A horizontal progress bar animates toward each new count,
 * and its surrounding layout is hidden while locked. The root layout is visible only when the
 * device is not in landscape, which is the mirror of the landscape card.
 */
package com.gartetro.keep.training.core.ui;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;

class PortraitTrainingView extends TrainingCardView {
    private final RelativeLayout layout;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private ObjectAnimator progressAnimator;

    PortraitTrainingView(RelativeLayout parent, BaseData baseData) {
        super(parent, baseData);
        layout = parent;
    }

    public void updateCoverVisibility() {
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        layout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindViews(View parent) {
        super.bindViews(parent);
        progressBar = parent.findViewById(R.id.progress_current_action_in_training);
        // Matches the 0..1000 scale computed in updateCountText, giving finer steps than a 0..100
        // bar.
        progressBar.setMax(1000);
        if (AppVariant.INSTANCE.isWomenApp()) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_in_train_women));
        }
        progressLayout = parent.findViewById(R.id.layout_training_progress);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_portrait_equipment_cover;
    }

    @Override
    public void updateLockState(boolean isLocked) {
        super.updateLockState(isLocked);
        // INVISIBLE rather than GONE, so the rest of the layout keeps its position while locked.
        progressLayout.setVisibility(isLocked ? View.INVISIBLE : View.VISIBLE);
    }

    public void resetProgress() {
        progressBar.setProgress(0);
        // Cancelling stops the count animation from writing progress again after the bar is reset
        // to zero.
        if (progressAnimator != null) {
            progressAnimator.setupEndValues();
            progressAnimator.cancel();
        }
    }

    @Override
    public void updateCountText(int currCount) {
        super.updateCountText(currCount);

        // Example: currCount 5 of 20 step times gives 0.25 of 1000, so 250. The animator then runs
        // from the bar's current value to that target over the average count time.
        int progressVal = (int) (1000 * ((float) currCount / baseData.getCurrStepTimes()));

        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressVal);
        progressAnimator.setDuration(baseData.getAverageCountTime());
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();

        progressBar.setProgress(progressVal);
    }

}
