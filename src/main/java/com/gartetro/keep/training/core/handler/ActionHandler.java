/*
 * Turns a pause click into a RestStartEvent and a resume into a RestEndEvent on the default
 * EventBus. ExerciseHandler and RestHandler share this behaviour.
 */
package com.gartetro.keep.training.core.handler;

import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.RestEndEvent;
import com.gartetro.keep.training.event.RestStartEvent;

import de.greenrobot.event.EventBus;

public abstract class ActionHandler extends TrainingHandler {
    protected ActionHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onPauseClick() {
        EventBus.getDefault().post(new RestStartEvent());
    }

    @Override
    public void onResume() {
        EventBus.getDefault().post(new RestEndEvent());
    }
}
