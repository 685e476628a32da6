/*
 * Pause state that posts ActionPauseFinishEvent to continue playback from whichever end callback
 * fits the mode: onPauseEnd when coach timing is off, onResumeEnd when it is on. Alert requests
 * post ActionAlertIncompleteEvent.
 */
package com.gartetro.feature.workout.action.state;

import android.content.Context;

import com.gartetro.feature.workout.action.event.ActionAlertIncompleteEvent;
import com.gartetro.feature.workout.action.event.ActionPauseFinishEvent;
import com.gartetro.feature.workout.action.helper.ActionStateHelper;

import de.greenrobot.event.EventBus;

/**
 * 暂停动作播放
 */
public class ActionPauseState extends ActionTrainingState {

    public ActionPauseState(ActionStateHelper helper) {
        super(helper);
    }

    @Override
    public void onPauseEnd() {
        // Timing is read from the helper's coach flag on each call, so the result follows that
        // flag if it changes between events.
        if (!isTiming()) {
            // 继续播放
            EventBus.getDefault().post(new ActionPauseFinishEvent());
        }
    }

    @Override
    public void onAlertRequested(Context context) {
        EventBus.getDefault().post(new ActionAlertIncompleteEvent());
    }

    @Override
    public void onResumeEnd() {
        if (isTiming()) {
            // 继续播放
            EventBus.getDefault().post(new ActionPauseFinishEvent());
        }
    }
}
