/*
 * Holds the training state machine for an action workout. init() wires in the music player, the
 * coach voice player and the coach flag, builds one instance of each state with a back-reference
 * to this helper, and starts in the init state. Each state can then reach the players through the
 * getters. The switch methods replace the current state, and getCurrentState() lets callers
 * delegate to it. init() must run before any other method, or the players and states are still
 * null.
 */
package com.gartetro.feature.workout.action.helper;

import com.gartetro.feature.workout.action.player.ActionCoachMediaPlayerHelper;
import com.gartetro.feature.workout.action.state.ActionFinishState;
import com.gartetro.feature.workout.action.state.ActionInitState;
import com.gartetro.feature.workout.action.state.ActionPauseState;
import com.gartetro.feature.workout.action.state.ActionResumeState;
import com.gartetro.feature.workout.action.state.ActionTrainingState;
import com.gartetro.keep.domain.workout.PlaylistMusicPlayer;

/**
 * 运动状态管理类
 */
public class ActionStateHelper {

	private ActionTrainingState currentState;
	private ActionResumeState resumeState;
	private ActionPauseState pauseState;
	private ActionFinishState finishState;

	private PlaylistMusicPlayer musicPlayer;
	private ActionCoachMediaPlayerHelper mediaPlayerHelper;

	/**
	 * 是否开启语音播报
	 */
	private boolean isCoachEnabled;

	public void init(PlaylistMusicPlayer musicPlayer, ActionCoachMediaPlayerHelper mediaPlayerHelper,
	                 boolean isCoachEnabled) {
		this.musicPlayer = musicPlayer;

		this.mediaPlayerHelper = mediaPlayerHelper;
		// The init state is created only here and never reused. After a switch away from it, there
		// is no method to return to it.
		ActionInitState initState = new ActionInitState(this);
		resumeState = new ActionResumeState(this);
		pauseState = new ActionPauseState(this);
		finishState = new ActionFinishState(this);

		currentState = initState;

		this.isCoachEnabled = isCoachEnabled;
	}

	public PlaylistMusicPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public ActionCoachMediaPlayerHelper getMediaPlayerHelper() {
		return mediaPlayerHelper;
	}

	public boolean isCoachEnabled() {
		return isCoachEnabled;
	}

	public void switchToResume() {
		currentState = resumeState;
	}

	public void switchToPause() {
		currentState = pauseState;
	}

	public void switchToFinish() {
		currentState = finishState;
	}

	public ActionTrainingState getCurrentState() {
		return currentState;
	}

	/**
	 * Passes the call straight to the coach media player. This fails if init() has not supplied
	 * the player.
	 */
	public void playStartOrRestSound() {
		mediaPlayerHelper.playStartOrRestSound();
	}
}
