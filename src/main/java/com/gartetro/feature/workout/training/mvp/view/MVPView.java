/*
 * Deprecated empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.gartetro.feature.workout.training.mvp.view;

@Deprecated
public interface MVPView {
}
