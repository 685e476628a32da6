/*
 * Tracks which training handler is active by moving one reference among handler instances that
 * attach creates, and holds the two sound players that handlers can reach through the getters.
 * attach must run before any other call. Until then every handler field, currentHandler and
 * soundPlayer are null, so pauseWorkout and resumeWorkout would throw. Transitions only reassign
 * the reference. Pause and resume also start the rest sounds.
 */
package com.gartetro.keep.training.core;

import com.gartetro.keep.domain.workout.PlaylistMusicPlayer;
import com.gartetro.keep.training.core.audio.WorkoutSoundPlayer;
import com.gartetro.keep.training.core.handler.CountdownHandler;
import com.gartetro.keep.training.core.handler.DataHandler;
import com.gartetro.keep.training.core.handler.ExerciseHandler;
import com.gartetro.keep.training.core.handler.DraftHandler;
import com.gartetro.keep.training.core.handler.PauseHandler;
import com.gartetro.keep.training.core.handler.RestHandler;
import com.gartetro.keep.training.core.handler.StepHandler;
import com.gartetro.keep.training.core.handler.TrainingHandler;
import com.gartetro.keep.training.core.handler.VideoHandler;

/**
 * The current handler is held in currentHandler. videoHandler and stepHandler are the running
 * handlers, and exerciseHandler and restHandler are their paused counterparts. Pause and resume
 * move between a handler and its counterpart. Advance and rewind move inside the running pair or
 * inside the paused pair.
 */
public class TrainingStateMachine {

    /**
     * Starts as the DraftHandler built in attach. Each method below compares this reference by
     * identity against the stored handlers.
     */
    private TrainingHandler currentHandler;

    private PlaylistMusicPlayer musicPlayer;
    private WorkoutSoundPlayer soundPlayer;

    private VideoHandler videoHandler;
    private StepHandler stepHandler;
    private PauseHandler pauseHandler;
    private ExerciseHandler exerciseHandler;
    private RestHandler restHandler;
    private DataHandler dataHandler;
    private CountdownHandler countdownHandler;

    public void attach(PlaylistMusicPlayer backgroundSoundPlayer, WorkoutSoundPlayer workoutSoundPlayer) {
        this.musicPlayer = backgroundSoundPlayer;
        this.soundPlayer = workoutSoundPlayer;
        // Kept only in currentHandler. Once any enter or pause method moves away from it, no
        // method can return to it.
        DraftHandler exerciseInitHandler = new DraftHandler(this);
        videoHandler = new VideoHandler(this);
        stepHandler = new StepHandler(this);
        pauseHandler = new PauseHandler(this);
        exerciseHandler = new ExerciseHandler(this);
        restHandler = new RestHandler(this);
        dataHandler = new DataHandler(this);
        countdownHandler = new CountdownHandler(this);
        currentHandler = exerciseInitHandler;
    }

    public PlaylistMusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public WorkoutSoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    /**
     * Overwrites any active handler, paused ones included, and plays no sound.
     */
    public void enterStartState() {
        currentHandler = videoHandler;
    }

    void enterPauseState() {
        currentHandler = pauseHandler;
    }

    /**
     * Selects countdownHandler, not restHandler, so isPaused stays false in this state and
     * pauseWorkout leaves the handler unchanged.
     */
    void enterRestState() {
        currentHandler = countdownHandler;
    }

    public void enterFinishState() {
        currentHandler = dataHandler;
    }

    public TrainingHandler getCurrentState() {
        return currentHandler;
    }

    void pauseWorkout() {
        if (currentHandler == videoHandler) {
            currentHandler = exerciseHandler;
        } else if (currentHandler == stepHandler) {
            currentHandler = restHandler;
        }
        // The rest-start sound plays even when currentHandler is in neither pair and is left
        // unchanged.
        soundPlayer.playRestStart();
    }

    void resumeWorkout() {
        if (currentHandler == exerciseHandler) {
            currentHandler = videoHandler;
        } else if (currentHandler == restHandler) {
            currentHandler = stepHandler;
        }
        // playRestEnd goes on to startCountdown whether or not the rest sound is enabled, so
        // resuming also restarts the voice countdown.
        soundPlayer.playRestEnd();
    }

    /**
     * From any handler outside videoHandler and exerciseHandler this does nothing. For example,
     * calling it twice from videoHandler stops at stepHandler.
     */
    void advanceState() {
        if (currentHandler == videoHandler) {
            currentHandler = stepHandler;
        } else if (currentHandler == exerciseHandler) {
            currentHandler = restHandler;
        }
    }

    /**
     * Mirrors advanceState. Paused handlers stay paused and running handlers stay running.
     */
    void rewindState() {
        if (currentHandler == restHandler) {
            currentHandler = exerciseHandler;
        } else if (currentHandler == stepHandler) {
            currentHandler = videoHandler;
        }
    }

    /**
     * pauseHandler and countdownHandler report false even though they are not running handlers.
     */
    boolean isPaused() {
        return currentHandler == restHandler || currentHandler == exerciseHandler;
    }
}
