/*
 * Final state of the action page; the only behaviour it adds to the empty base callbacks is
 * posting ActionAlertUnsentEvent when an alert is requested.
 */
package com.gartetro.feature.workout.action.state;

import android.content.Context;

import com.gartetro.feature.workout.action.event.ActionAlertUnsentEvent;
import com.gartetro.feature.workout.action.helper.ActionStateHelper;

import de.greenrobot.event.EventBus;

/**
 * 动作训练完成状态
 */
public class ActionFinishState extends ActionTrainingState {

    public ActionFinishState(ActionStateHelper helper) {
        super(helper);
    }

    @Override
    public void onAlertRequested(Context context) {
        EventBus.getDefault().post(new ActionAlertUnsentEvent());
    }

}
