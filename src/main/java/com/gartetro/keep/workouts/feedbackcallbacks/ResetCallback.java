/*
 * Called when a locked action is clicked.
 */
package com.gartetro.keep.workouts.feedbackcallbacks;

public interface ResetCallback {
    void onLockedActionClick();
}
