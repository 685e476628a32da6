/*
 * Base for per-state callbacks of the training state machine. Each callback does nothing unless a
 * subclass overrides it.
 */
package com.gartetro.keep.training.core.handler;

import android.content.Context;

import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.core.TrainingStateMachine;

public class TrainingHandler {

    /**
     * The state machine this handler serves; subclasses reach it through getHost() to switch
     * states or reach players.
     */
    private final TrainingStateMachine host;

    protected TrainingHandler(TrainingStateMachine host) {
        this.host = host;
    }

    protected TrainingStateMachine getHost() {
        return this.host;
    }

    public void onResume() {

    }

    public void onCloseClick(Context context) {
    }

    public void onDataReady(BaseData baseData) {

    }

    public void onPauseClick() {
    }

    public void onPause() {
    }

    public void onPreviewClick() {
    }

    /**
     * Exit is allowed by default.
     */
    public boolean allowExit() {
        return true;
    }
}
