/*
 * Carries one progress value for the layout and the start countdown text.
 */
package com.gartetro.keep.training.event;

/**
 * 进度通知
 */
public class ProgressEvent {
    private final int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
