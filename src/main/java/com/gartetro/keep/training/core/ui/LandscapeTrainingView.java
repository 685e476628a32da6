/*
 * Landscape card for the training screen. It adds a circular progress ring that animates toward
 * each new count, and it hides the action texts and count layout outside normal mode. The previous
 * and next buttons are shown or hidden together with the volume and lock controls. Its root layout
 * is visible only while the device is in landscape.
 */
package com.gartetro.keep.training.core.ui;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.uilib.CircleRestView;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;

class LandscapeTrainingView extends TrainingCardView {

    private final RelativeLayout layout;
    private ObjectAnimator progressAnimator;
    private RelativeLayout trainingCountLayout;
    private CircleRestView restCircle;

    LandscapeTrainingView(RelativeLayout parent, BaseData baseData) {
        super(parent, baseData);
        layout = parent;
        // Must run after super(), because the text views it styles are bound inside the base
        // constructor.
        setupShadows();
    }

    @Override
    public void onStepChanged() {
        super.onStepChanged();
        // The base updateVolumeVisibility can show this button again on a later unlock or cover
        // tap, when the workout is neither full video nor in normal mode.
        fullscreenButton.setVisibility(View.GONE);

        actionNameText.setVisibility(baseData.isModeByNormal() ? View.VISIBLE : View.GONE);
        actionStepText.setVisibility(baseData.isModeByNormal() ? View.VISIBLE : View.GONE);
        trainingCountLayout.setVisibility(baseData.isModeByNormal() ? View.VISIBLE : View.GONE);
    }

    public void updateCoverVisibility() {
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        layout.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindViews(View parent) {
        super.bindViews(parent);
        // Runs after super.bindViews, so it overrides whatever visibility the base volume setup
        // gave the preview label. INVISIBLE on TV keeps the label's layout space.
        previewText.setVisibility(ViewUtils.isTv() ? View.INVISIBLE : View.VISIBLE);
        trainingCountLayout = parent.findViewById(R.id.layout_training_count);
        restCircle = parent.findViewById(R.id.circle_progress_in_training);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_landscape_equipment_cover;
    }

    public void resetProgress() {
        restCircle.setProgress(0);
        if (progressAnimator != null) {
            progressAnimator.setupEndValues();
            progressAnimator.cancel();
        }
    }

    @Override
    public void updateCountText(int currCount) {
        super.updateCountText(currCount);

        // The scale is 0..1000: currCount 3 of 12 step times gives 3/12 = 0.25, so 250.
        int progressVal = (int) (1000 * ((float) currCount / baseData.getCurrStepTimes()));

        // Given one value, the animator starts from the ring's current progress, so the ring
        // sweeps from the last count's position to the new one over the average count time.
        progressAnimator = ObjectAnimator.ofInt(restCircle, "progress", progressVal);
        progressAnimator.setDuration(baseData.getAverageCountTime());
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();

        restCircle.setProgress(progressVal);
    }

    @Override
    public void updateLockState(boolean isLocked) {
        super.updateLockState(isLocked);
        playPreButton.setVisibility(isLocked ? View.GONE : View.VISIBLE);
        playNextButton.setVisibility(isLocked ? View.GONE : View.VISIBLE);
    }

    @Override
    void updateVolumeVisibility(boolean isLocked) {
        super.updateVolumeVisibility(isLocked);
        if (isLocked) {
            playPreButton.setVisibility(View.GONE);
            playNextButton.setVisibility(View.GONE);
        } else {
            showView(playPreButton);
            showView(playNextButton);
        }
    }

    /**
     * Adds a white glow of radius 8 with no offset. It is applied once at construction, and only
     * for non-full-video workouts in normal mode.
     */
    private void setupShadows() {
        if (!baseData.isFullVideo() && baseData.isModeByNormal()) {
            actionNameText.setShadowLayer(8.0f, 0.0f, 0.0f, Color.WHITE);
            actionStepText.setShadowLayer(8.0f, 0.0f, 0.0f, Color.WHITE);
            currSumText.setShadowLayer(8.0f, 0.0f, 0.0f, Color.WHITE);
            currIndexText.setShadowLayer(8.0f, 0.0f, 0.0f, Color.WHITE);
            countDownText.setShadowLayer(8.0f, 0.0f, 0.0f, Color.WHITE);
        }
    }

}
