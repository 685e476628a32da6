/*
 * Uses ActionHandler's rest-event pause and resume behaviour unchanged.
 */
package com.gartetro.keep.training.core.handler;

import com.gartetro.keep.training.core.TrainingStateMachine;

public class ExerciseHandler extends ActionHandler{

    public ExerciseHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }
}
