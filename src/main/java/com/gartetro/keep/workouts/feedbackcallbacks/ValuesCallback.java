/*
 * Receives a changed value together with its string key.
 */
package com.gartetro.keep.workouts.feedbackcallbacks;

public interface ValuesCallback {
    void onValuesChanged(String key, String value);
}
