package com.gartetro.keep.training.core.handler;

import android.content.Context;

import com.gartetro.keep.training.core.TrainingStateMachine;
import com.gartetro.keep.training.event.ExerciseChangeEvent;

import de.greenrobot.event.EventBus;

public class CountdownHandler extends TrainingHandler {

    /**
     * The first onResume is ignored so the initial start does not resume the music.
     */
    private boolean firstStart = true;

    public CountdownHandler(TrainingStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onCloseClick(Context context) {
        EventBus.getDefault().post(new ExerciseChangeEvent());
    }

    @Override
    public void onPauseClick() {
        // Pauses the background music only while it is switched on.
        if (getHost().getMusicPlayer().isEnabled()) {
            getHost().getMusicPlayer().pause();
        }
    }

    @Override
    public void onResume() {
        if (firstStart) {
            firstStart = false;
        } else {
            // Resumes the background music only while it is switched on.
            if (getHost().getMusicPlayer().isEnabled()) {
                getHost().getMusicPlayer().resume();
            }
        }
    }
}
