/*
 * Lets a view ask its owner to move forward or back.
 */
package com.gartetro.keep.workouts.feedbackcallbacks;

public interface NavigationCallback {
    void onNext();

    void onBack();
}
