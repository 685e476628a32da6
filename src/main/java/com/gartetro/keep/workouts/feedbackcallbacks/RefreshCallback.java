/*
 * Called when a view-all control is clicked.
 */
package com.gartetro.keep.workouts.feedbackcallbacks;

public interface RefreshCallback {
    void onViewAllClick();
}
