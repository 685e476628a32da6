/*
 * Passes every control call to a portrait control view that it builds from the container. Starting
 * and stopping the timer are the exceptions: they only pass through while the wrapper is active.
 */
package com.gartetro.feature.workout.action.widget;

import android.widget.RelativeLayout;

import com.gartetro.feature.workout.action.helper.ActionTrainingData;

/**
 * 竖屏训练控制器的包装类，计时只在启用时启停
 */

public class ActionTrainingControlWrapper implements ActionTrainingControlView {

    private ActionTrainingControlViewPort viewPort;
    /**
     * False by default, so startTimer and stopTimer do nothing until setActive(true); elapsed
     * seconds are still read from the chronometer either way.
     */
    private boolean active;

    public ActionTrainingControlWrapper(RelativeLayout container, ActionTrainingData trainingData) {
        viewPort = new ActionTrainingControlViewPort(container, trainingData);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getElapsedSeconds() {
        return viewPort.getElapsedSeconds();
    }

    public void updateTotalValue() {
        viewPort.updateTotalValue();
    }

    public void resetProgress() {
        viewPort.resetProgress();
    }

    /**
     * A timer started while active keeps running after the wrapper is deactivated, because
     * stopTimer is then ignored.
     */
    public void startTimer() {
        if (active) {
            viewPort.startTimer();
        }
    }

    public void stopTimer() {
        if (active) {
            viewPort.stopTimer();
        }
    }

    public void onProgress(int restTotalSec) {
        viewPort.onProgress(restTotalSec);
    }

    public void hideCurrentValueIfFree() {
        viewPort.hideCurrentValueIfFree();
    }

    public void updateCurrentValue(int value) {
        viewPort.updateCurrentValue(value);
    }

    public void onRelease() {
        viewPort.onRelease();
    }
}
