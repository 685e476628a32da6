/*
 * Callback interface with one no-argument method, success.
 */
package com.gartetro.feature.workout.action.callback;

public interface ActionStartDownloadCallback {
    void success();
}
