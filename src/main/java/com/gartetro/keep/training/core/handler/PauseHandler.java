/*
 * Posts TrainingResumeEvent on resume and CloseRequestEvent on a close click. Pause clicks, data
 * and preview callbacks stay as the base no-ops.
 */
package com.gartetro.keep.training.core.handler;

import android.content.Context;

import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.CloseRequestEvent;
import com.gartetro.keep.training.event.TrainingResumeEvent;

import de.greenrobot.event.EventBus;

public class PauseHandler extends TrainingHandler {

    public PauseHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onResume() {
        EventBus.getDefault().post(new TrainingResumeEvent());
    }

    @Override
    public void onCloseClick(Context context) {
        EventBus.getDefault().post(new CloseRequestEvent());
    }
}
