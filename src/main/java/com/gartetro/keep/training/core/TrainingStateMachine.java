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
 * The current handler is held in finishState. idleState and commentaryState are the running
 * handlers, and countdownState and startState are their paused counterparts. Pause and resume move
 * between a handler and its counterpart. Advance and rewind move inside the running pair or inside
 * the paused pair.
 */
public class TrainingStateMachine {

    private TrainingHandler finishState;

    private PlaylistMusicPlayer pauseState;
    private WorkoutSoundPlayer currentState;

    private VideoHandler idleState;
    private StepHandler commentaryState;
    private PauseHandler pauseHandler;
    private ExerciseHandler countdownState;
    private RestHandler startState;
    private DataHandler finishStateHolder;
    private CountdownHandler restState;

    public void attach(PlaylistMusicPlayer backgroundSoundPlayer, WorkoutSoundPlayer workoutSoundPlayer) {
        this.pauseState = backgroundSoundPlayer;
        this.currentState = workoutSoundPlayer;
        // attach must run before any transition or getter, because every handler field is null
        // until then. The machine starts on the exercise-init handler.
        DraftHandler exerciseInitHandler = new DraftHandler(this);
        idleState = new VideoHandler(this);
        commentaryState = new StepHandler(this);
        pauseHandler = new PauseHandler(this);
        countdownState = new ExerciseHandler(this);
        startState = new RestHandler(this);
        finishStateHolder = new DataHandler(this);
        restState = new CountdownHandler(this);
        finishState = exerciseInitHandler;
    }

    public PlaylistMusicPlayer getWorkout() {
        return pauseState;
    }

    public WorkoutSoundPlayer getSoundPlayer() {
        return currentState;
    }

    public void enterStartState() {
        finishState = idleState;
    }

    void enterCommentaryState() {
        finishState = pauseHandler;
    }

    void enterRestState() {
        finishState = restState;
    }

    public void enterFinishState() {
        finishState = finishStateHolder;
    }

    public TrainingHandler getCurrentState() {
        return finishState;
    }

    void pauseWorkout() {
        if (finishState == idleState) {
            finishState = countdownState;
        } else if (finishState == commentaryState) {
            finishState = startState;
        }
        // The rest-start sound plays even when finishState is in neither pair and is left
        // unchanged.
        currentState.playRestStart();
    }

    void resumeWorkout() {
        if (finishState == countdownState) {
            finishState = idleState;
        } else if (finishState == startState) {
            finishState = commentaryState;
        }
        // This sound plays even when no handler changed, and playRestEnd also restarts the
        // countdown.
        currentState.playRestEnd();
    }

    /**
     * Stays inside the same pair, so a paused machine is still paused afterwards.
     */
    void advanceState() {
        if (finishState == idleState) {
            finishState = commentaryState;
        } else if (finishState == countdownState) {
            finishState = startState;
        }
    }

    void rewindState() {
        if (finishState == startState) {
            finishState = countdownState;
        } else if (finishState == commentaryState) {
            finishState = idleState;
        }
    }

    /**
     * True only for the two paused handlers. Any handler set by the enter methods counts as not
     * paused.
     */
    boolean isPaused() {
        return finishState == startState || finishState == countdownState;
    }
}
