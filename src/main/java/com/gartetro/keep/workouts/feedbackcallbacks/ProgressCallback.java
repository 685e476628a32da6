package com.gartetro.keep.workouts.feedbackcallbacks;

/**
 * Takes a whole-number percent, unlike the feedback slider's ProgressListener, which takes a
 * double.
 */
public interface ProgressCallback {
    void onProgress(int percent);

    void onComplete();
}
