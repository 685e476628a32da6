package com.gartetro.keep.training.core.handler;

import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.TrainingPauseEvent;

import de.greenrobot.event.EventBus;

/**
 * Finishing maps to a TrainingPauseEvent unless a subclass overrides onFinish.
 */
public abstract class PlaybackHandler extends TrainingHandler {

    protected PlaybackHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new TrainingPauseEvent());
    }
}
