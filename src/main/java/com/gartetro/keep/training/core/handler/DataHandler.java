/*
 * Reacts to training data being ready by posting TrainingEndEvent, and to a close click by posting
 * ExitConfirmEvent. Its other callbacks stay as the base no-ops.
 */
package com.gartetro.keep.training.core.handler;

import android.content.Context;

import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.ExitConfirmEvent;
import com.gartetro.keep.training.event.TrainingEndEvent;

import de.greenrobot.event.EventBus;

public class DataHandler extends TrainingHandler {

    public DataHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onDataReady(BaseData baseData) {
        EventBus.getDefault().post(new TrainingEndEvent());
    }

    @Override
    public void onCloseClick(Context context) {
        EventBus.getDefault().post(new ExitConfirmEvent());
    }
}
