/*
 * Deprecated empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.gartetro.feature.workout.training.mvp.presenter;

@Deprecated
public interface MVPPresenter {
}
