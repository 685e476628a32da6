/*
 * Uses PlaybackHandler's TrainingPauseEvent on pause click, with nothing else changed.
 */
package com.gartetro.keep.training.core.handler;

import com.gartetro.keep.training.core.TrainingStateMachine;

public class StepHandler extends PlaybackHandler {
    public StepHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }
}
