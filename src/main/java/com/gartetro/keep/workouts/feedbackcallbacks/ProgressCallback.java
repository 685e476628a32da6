package com.gartetro.keep.workouts.feedbackcallbacks;

/**
 * Reports how a workout action ended: an error code, or completion.
 */
public interface ProgressCallback {
    void onError(int errorCode);

    void onComplete();
}
