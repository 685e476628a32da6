/*
 * Keeps a portrait card and a landscape card in step by forwarding each call to both. Their root
 * layouts make only the card for the current orientation visible. setup must run before any other
 * method, because it creates both cards. The landscape card is the full-video variant when
 * BaseData says the workout is a full video, and elapsed time is read from that card's timer.
 */
package com.gartetro.keep.training.core.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.training.core.BaseData;

public class TrainingViewController {
    private LandscapeTrainingView landscapeView;
    private PortraitTrainingView portraitView;

    public void setup(RelativeLayout landLayout, RelativeLayout portLayout, BaseData baseData, View landscapeCover) {
        portraitView = new PortraitTrainingView(portLayout, baseData);
        if (baseData.isFullVideo()) {
            landscapeView = new FullVideoTrainingView(landLayout, baseData);
        } else {
            landscapeView = new LandscapeTrainingView(landLayout, baseData);
        }

        // A tap anywhere on the cover toggles the controls on both cards.
        landscapeCover.setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        // The current lock-button visibility is passed as the locked flag, so visible controls
        // hide and hidden ones reappear. Each card is toggled from its own state.
        landscapeView.updateVolumeVisibility(landscapeView.lockButton.getVisibility() == View.VISIBLE);
        portraitView.updateVolumeVisibility(portraitView.lockButton.getVisibility() == View.VISIBLE);
    }


    public int getElapsedSeconds() {
        return landscapeView.getElapsedSeconds();
    }

    public void showTotalSum() {
        landscapeView.showTotalSum();
        portraitView.showTotalSum();
    }

    public void showEquipment(DailyStep step) {
        landscapeView.showEquipment(step);
        portraitView.showEquipment(step);
    }

    public void resetProgress() {
        landscapeView.resetProgress();
        portraitView.resetProgress();
    }

    public void onStepChanged() {
        landscapeView.onStepChanged();
        portraitView.onStepChanged();
    }

    public void stopTimer() {
        landscapeView.stopTimer();
        portraitView.stopTimer();
    }

    public void updateActionText(DailyStep step) {
        landscapeView.updateActionText(step);
        portraitView.updateActionText(step);
    }

    public void updateNavButtons() {
        landscapeView.updateNavButtons();
        portraitView.updateNavButtons();
    }

    public void onProgressUpdate(int currCount) {
        landscapeView.onProgressUpdate(currCount);
        portraitView.onProgressUpdate(currCount);
    }

    public void showCountDown() {
        landscapeView.showCountDown();
        portraitView.showCountDown();
    }

    public void updateCountText(int currCount) {
        landscapeView.updateCountText(currCount);
        portraitView.updateCountText(currCount);
    }

    public void updateLockState(boolean isLocked) {
        landscapeView.updateLockState(isLocked);
        portraitView.updateLockState(isLocked);
    }

    public void startTimer() {
        landscapeView.startTimer();
        portraitView.startTimer();
    }

    public void updateCoverVisibility() {
        // Each card reads the current configuration, so the landscape root shows only in landscape
        // and the portrait root only otherwise.
        landscapeView.updateCoverVisibility();
        portraitView.updateCoverVisibility();
    }

}
