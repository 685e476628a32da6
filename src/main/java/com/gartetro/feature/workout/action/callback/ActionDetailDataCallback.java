/*
 * Callback interface that declares no methods.
 */
package com.gartetro.feature.workout.action.callback;

public interface ActionDetailDataCallback {
}
