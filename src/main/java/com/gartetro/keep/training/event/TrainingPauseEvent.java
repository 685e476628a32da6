/*
 * Carries a paused flag, true by default; false makes the activity silence players without
 * entering pause.
 */
package com.gartetro.keep.training.event;

/**
 * 训练暂停通知
 */
public class TrainingPauseEvent {
    private final boolean paused;

    public TrainingPauseEvent(boolean paused) {
        this.paused = paused;
    }

    public TrainingPauseEvent() {
        this.paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
