package com.gartetro.keep.training.core.handler;

import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.TrainingPauseEvent;

import de.greenrobot.event.EventBus;

/**
 * A pause click maps to a TrainingPauseEvent unless a subclass overrides onPauseClick.
 */
public abstract class PlaybackHandler extends TrainingHandler {

    protected PlaybackHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onPauseClick() {
        EventBus.getDefault().post(new TrainingPauseEvent());
    }
}
