/*
 * Callback that receives progress as a double.
 */
package com.gartetro.keep.workouts.feedback;

/**
 * 进度回调
 */

public interface ProgressListener {
    void onProgress(double progress);
}
