/*
 * Playback state entered from the init state. Setting data resumes the music player and plays the
 * action sounds, and alerts report the action as incomplete. Pause requests and pause ends use the
 * static skip flag to get around the timing checks inherited from the base play state.
 */
package com.gartetro.feature.workout.action.state;

import android.content.Context;

import com.gartetro.feature.workout.action.event.ActionAlertIncompleteEvent;
import com.gartetro.feature.workout.action.event.ActionPauseFinishEvent;
import com.gartetro.feature.workout.action.event.ActionPauseOpenEvent;
import com.gartetro.feature.workout.action.helper.ActionStateHelper;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;

import de.greenrobot.event.EventBus;

/**
 * <p> 准备动作播放
 * <p/>
 * ActionResumeState -> ActionPlayBaseState -> ActionTrainingState
 */
public class ActionResumeState extends ActionPlayBaseState {

    /**
     * 跳过训练控制，直接显示暂停页
     */
    private static boolean skipResumeCheck;

    /**
     * The first onPauseEnd only clears this flag and posts nothing; later calls may post
     * ActionPauseFinishEvent.
     */
    private boolean firstRun = true;

    public ActionResumeState(ActionStateHelper helper) {
        super(helper);
    }

    @Override
    public void onDataSet(ActionTrainingData data) {
        getHelper().getMusicPlayer().resume();
        getHelper().getMediaPlayerHelper().playActionSounds();
    }

    @Override
    public void onAlertRequested(Context context) {
        EventBus.getDefault().post(new ActionAlertIncompleteEvent());
    }

    @Override
    public void onPauseRequested() {
        if (skipResumeCheck) {
            EventBus.getDefault().post(new ActionPauseOpenEvent(false));
        } else {
            super.onPauseRequested();
        }
    }

    @Override
    public void onPauseEnd() {
        if (!firstRun) {
            if (!isTiming() || skipResumeCheck) {
                // 关闭暂停动画，继续播放
                EventBus.getDefault().post(new ActionPauseFinishEvent());
            }
        } else {
            firstRun = false;
        }
        // The skip flag is static, so clearing it here affects every instance. It is cleared on
        // every pause end, the first run included.
        skipResumeCheck = false;
    }

}
