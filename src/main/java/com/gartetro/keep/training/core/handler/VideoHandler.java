/*
 * Handles the video step. On data ready it flags the video for recovery, posts the current step as
 * a DailyStepItem, pauses the music and cancels the sound player's task. Most other callbacks
 * become EventBus posts. The static skip flag changes what the next pause click posts. The first
 * onResume posts nothing.
 */
package com.gartetro.keep.training.core.handler;

import android.content.Context;

import com.gartetro.keep.domain.workout.VideoDraftHelper;
import com.gartetro.keep.domain.workout.extra.DailyStepItem;
import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.ActionSwitchEvent;
import com.gartetro.keep.training.event.CloseRequestEvent;
import com.gartetro.keep.training.event.TrainingPauseEvent;
import com.gartetro.keep.training.event.TrainingResumeEvent;

import de.greenrobot.event.EventBus;

public class VideoHandler extends PlaybackHandler {

    private boolean firstStart = true;
    public VideoHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onDataReady(BaseData baseData) {
        VideoDraftHelper.Companion.getOrCreate().markShouldRecoveryVideo();
        EventBus.getDefault().post(new DailyStepItem(baseData.getCurrStep(),true));
        getHost().getMusicPlayer().pause();
        getHost().getSoundPlayer().cancelTask();
    }

    @Override
    public void onCloseClick(Context context) {
        EventBus.getDefault().post(new CloseRequestEvent());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().post(new TrainingPauseEvent());
    }

    @Override
    public void onPreviewClick() {
        // Makes the next onPauseClick use TrainingPauseEvent(false) instead of the default; the
        // next onResume clears the flag.
        skipNextPause = true;
        ActionSwitchEvent actionSwitchEvent = new ActionSwitchEvent("videoPlay");
        EventBus.getDefault().post(actionSwitchEvent);
    }

    @Override
    public boolean allowExit() {
        // Each call posts a CloseRequestEvent and still returns true from the base.
        EventBus.getDefault().post(new CloseRequestEvent());
        return super.allowExit();
    }

    @Override
    public void onPauseClick() {
        if (skipNextPause) {
            EventBus.getDefault().post(new TrainingPauseEvent(false));
        } else {
            super.onPauseClick();
        }
    }

    @Override
    public void onResume() {
        // Cleared before the firstStart check, so even the first resume clears it.
        skipNextPause = false;
        if (firstStart) {
            firstStart = false;
        } else {
            EventBus.getDefault().post(new TrainingResumeEvent());
        }
    }

    /**
     * Static, so a skip in any instance affects the next onPauseClick of every VideoHandler.
     */
    private static boolean skipNextPause;

}
