/*
 * Initial state that hands the first data set on to the resume state; every other callback keeps
 * the base class's empty behaviour.
 */
package com.gartetro.feature.workout.action.state;

import com.gartetro.feature.workout.action.helper.ActionStateHelper;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;

/**
 * 动作页初始状态
 */
public class ActionInitState extends ActionTrainingState {

    public ActionInitState(ActionStateHelper helper) {
        super(helper);
    }

    @Override
    public void onDataSet(ActionTrainingData data) {
        // The switch must come first so that getCurrentState returns the resume state; forwarding
        // before it would call this same method again.
        getHelper().switchToResume();
        getHelper().getCurrentState().onDataSet(data);
    }
}
