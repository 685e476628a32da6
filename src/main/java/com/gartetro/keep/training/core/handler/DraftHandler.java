/*
 * Sends a state restored from a draft to the finish or start state, then hands it the same data.
 */
package com.gartetro.keep.training.core.handler;

import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.core.TrainingStateMachine;

public class DraftHandler extends TrainingHandler {
    @Override
    public void onDataReady(BaseData baseData) {
        if (baseData.isFinishWhenInitFromDraft()) {
            getHost().enterFinishState();
        } else {
            getHost().enterStartState();
        }
        // This must come after the enter call, because getCurrentState() by then returns the state
        // just entered.
        getHost().getCurrentState().onDataReady(baseData);
    }

    public DraftHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }
}
