/*
 * Plays the audio cues of one exercise and drives its timers. A sound list plays first, then a
 * countdown timer plays the ready cues, then a count timer or a free timer ticks through the
 * action. Each tick posts EventBus events and picks count, time, tick or halfway sounds. Sounds
 * play one at a time from a shared list through a MediaPlayer that prepares asynchronously and
 * advances on completion. An optional one-shot listener fires when a list ends. Pausing stops the
 * timers and mutes tick handling, resuming restarts them and the player, and release stops all
 * timers.
 */
package com.gartetro.feature.workout.action.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.gartetro.feature.workout.action.event.Action321GoEvent;
import com.gartetro.feature.workout.action.event.ActionPlayCountChangeEvent;
import com.gartetro.feature.workout.action.event.ActionPlayFinishEvent;
import com.gartetro.feature.workout.action.helper.ActionCountdownTimerHelper;
import com.gartetro.feature.workout.action.helper.ActionFinishType;
import com.gartetro.feature.workout.action.helper.ActionSoundListHelper;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.keep.domain.workout.BackgroundSoundPlayer;
import com.gartetro.keep.training.core.audio.AudioPaths;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理动作教程页面的音效播放，音效组合，音效播放，以及各种定时器操作
 */

public class ActionCoachMediaPlayerHelper extends BackgroundSoundPlayer {

    /**
     * Fired once when the current sound list has been played through, then discarded.
     */
    private interface OnSoundListCompleteListener {
        void onComplete();
    }

    private final ActionTrainingData trainingData;
    /**
     * soundList and soundIndex form the playback queue shared by playSoundList, setSingleSound and
     * the tick handlers. The index is reset only by playSoundList or when a list runs out.
     */
    private List<String> soundList;
    private int soundIndex;
    private ActionCountdownTimerHelper countdownTimer;
    private ActionCountdownTimerHelper freeTimer;
    private ActionCountdownTimerHelper actionTimer;
    private Context context;
    private OnSoundListCompleteListener completeListener;
    /**
     * The volume to restore on each new sound, kept apart from the inherited volume field.
     */
    private float baseVolume;

    public ActionCoachMediaPlayerHelper(ActionTrainingData trainingData, Context context) {
        super("play_volume", "isplaysounddisable", 1f, true);
        this.trainingData = trainingData;
        this.context = context;
        // Taken from the inherited volume after the super constructor has set it.
        baseVolume = volume;
        // Through the override below, this also pushes the current volume onto the player.
        setEnabled(true);
        initTimers();
    }

    public void playActionSounds() {
        // When the action's sound list ends, the ready countdown starts.
        playSoundList(ActionSoundListHelper.buildSoundList(trainingData), ActionCoachMediaPlayerHelper.this::startCountdownTimer);
    }

    private void playLongActionSounds() {
        // After the rest sounds finish, release stops every timer.
        playSoundList(ActionSoundListHelper.getRestSounds(isLongAction()), this::release);
    }

    public void playStartOrRestSound() {
        // When a rest has to be ended, its end sounds play first and the action sounds follow on
        // completion.
        if (trainingData.shouldPlayRestSound()) {
            playSoundList(ActionSoundListHelper.getRestEndSounds(), this::playActionSounds);
        } else {
            playActionSounds();
        }
    }

    /**
     * 重写播放器音量的设置
     * @param volume 音量 {@link BackgroundSoundPlayer#setVolume(float)}
     */
    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        // Recording it here lets playCurrentSound put the new volume back before each sound.
        this.baseVolume = volume;
    }

    /**
     * 初始化用于动作播放的倒计时器
     * 包括开始动作前的倒计时计时器，和动作开始后的定时器（正计时/倒计时）
     */
    private void initTimers() {
        // 初始化开始动作之前的倒计时
        createCountdownTimer();
        // Only one of the action timer and the free timer is created. The countdown's onFinished
        // later chooses between them by isTimeType.
        if (trainingData.isCountType()) {
            createActionTimer();
        } else {
            createFreeTimer();
        }
    }

    /**
     * 创建动作开始之前的倒计时。会播放321和go
     */
    private void createCountdownTimer() {
        // The countdown runs one tick per ready sound.
        countdownTimer = new ActionCountdownTimerHelper(ActionSoundListHelper.getReadySounds().size(), new ActionCountdownTimerHelper.OnCountdownTimerCallback() {
            @Override
            public void onTick(int count) {
                if (!isPaused()) {
                    // For a count of 3 this posts 1 and plays ready sound index 2; ticks while
                    // paused post and play nothing.
                    EventBus.getDefault().post(new Action321GoEvent(4 - count));
                    setSingleSound(ActionSoundListHelper.getReadySounds().get(count - 1));
                    playCurrentSound();
                }
            }

            @Override
            public void onFinished() {
                // Time-type actions go to the free timer at 1 s steps; others go to the action
                // timer at the average count time.
                if (trainingData.isTimeType()) {
                    startFreeTimer();
                } else {
                    startActionTimer();
                }
            }
        });
    }

    /**
     * 创建动作计数计时器
     */
    private void createActionTimer() {
        actionTimer = new ActionCountdownTimerHelper(trainingData.getActionLength(), new ActionCountdownTimerHelper.OnCountdownTimerCallback() {
            @Override
            public void onTick(int count) {
                if (!isPaused()) {
                    onTimerTick(count, true);
                }
            }

            @Override
            public void onFinished() {
                // Count-free actions finish by showing the ruler, and other count actions finish
                // automatically.
                ActionFinishType finishType = trainingData.isCountFreeType() ? ActionFinishType.SHOW_RULER : ActionFinishType.AUTO;
                EventBus.getDefault().post(new ActionPlayFinishEvent(finishType));
                // Non-free actions then play the rest sounds, whose completion calls release.
                if (!trainingData.isFreeType()) {
                    playLongActionSounds();
                }

            }
        });
    }

    /**
     * 创建动作计时器
     */
    private void createFreeTimer() {
        freeTimer = new ActionCountdownTimerHelper(trainingData.getActionLength(), new ActionCountdownTimerHelper.OnCountdownTimerCallback() {
            @Override
            public void onTick(int count) {
                if (!isPaused()) {
                    onTimerTick(count, false);
                }
            }

            @Override
            public void onFinished() {
                EventBus.getDefault().post(new ActionPlayFinishEvent(ActionFinishType.SHOW_LOG));
                if (!trainingData.isFreeType()) {
                    playLongActionSounds();
                }
            }
        });
    }

    /**
     * 每次定时器的更新时
     * 处理音效的播放
     * @param count 当前的计时
     * @param isCount 是否是计数模式
     */
    private void onTimerTick(int count, boolean isCount) {
        EventBus.getDefault().post(new ActionPlayCountChangeEvent(count));

        // For an action length of 30 and a count of 26, leftCount is 4.
        int leftCount = trainingData.getActionLength() - count;

        // Tick sounds apply only to non-free actions of 20 or more, near the end. Otherwise the
        // regular count or time sound plays.
        if (needsTickSounds() && canPlayTickFor(leftCount, isCount)) {
            playTickSound(leftCount, isCount);
        } else {
            playCountSound(count, isCount);
        }
    }

    /**
     * 播放定时器工作时的音效
     * @param leftCount 剩余的时间
     * @param isCount 是否是计数模式
     */
    private void playTickSound(int leftCount, boolean isCount) {
        if (isCount) {
            if (leftCount <= 5) {
                // In count mode with 4 left, this plays simple sound index 1; counts with 6 or
                // more left play nothing here.
                setSingleSound(ActionSoundListHelper.getSimpleSound(5 - leftCount));
                playCurrentSound();
            }
        } else if (leftCount <= 6) {
            // In time mode with 5 left, this plays count sound index 1.
            setSingleSound(ActionSoundListHelper.getCountSound(6 - leftCount));
            playCurrentSound();
        }
    }

    private void playCountSound(int count, boolean isCount) {
        // A sound still playing makes this tick silent instead of cutting the sound off.
        if (player.isPlaying()) {
            return;
        }
        if (isCount) {
            soundList = ActionSoundListHelper.buildCountSounds(count);
        } else {
            // In time mode the final second plays the pause sound instead of the time readout.
            if (count == trainingData.getActionLength()) {
                setSingleSound(ActionSoundListHelper.getPauseSound());
            } else {
                soundList = ActionSoundListHelper.buildTimeSounds(count);
            }
        }

        if (isLongAction() && !trainingData.isFreeType()) {
            // 如果动作过长，那么在达到总长一半的时候给予用户提示
            if (count == trainingData.getActionLength() / 2) {
                setSingleSound(AudioPaths.getGoalHalfAchievedPath());
            }
        }

        playCurrentSound();
    }

    private boolean advanceSoundList() {
        // skipToNextSound moves the index one past the end, and playCurrentSound's get then fails.
        // The catch routes back here, where the index reset, cleared list and one-shot listener
        // end the sequence.
        if (soundIndex >= soundList.size()) {
            soundIndex = 0;
            soundList.clear();
            if (completeListener != null) {
                completeListener.onComplete();
                completeListener = null;
            }
            return true;
        }
        return false;
    }

    private boolean needsTickSounds() {
        return !trainingData.isFreeType() && isLongAction();
    }

    private boolean isLongAction() {
        // Actions of 20 or more units count as long; this enables tick sounds, the halfway cue and
        // the rest sounds.
        return trainingData.getActionLength() >= 20;
    }

    @Override
    protected void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling mutes the player instead of stopping it, so sound sequencing and timers carry
        // on.
        setPlayerVolume(enabled ? volume : 0);
    }

    /**
     * 设置播放器的音量
     * @param volume 音量
     */
    private void setPlayerVolume(float volume) {
        player.setVolume(volume, volume);
    }

    private void startCountdownTimer() {
        // First ready tick after 200 ms, then one per second.
        countdownTimer.start(200, 1000);
    }

    private void startFreeTimer() {
        freeTimer.start(0, 1000);
    }

    private void startActionTimer() {
        // The first count comes after 1 s, then every average count time.
        actionTimer.start(1000, trainingData.getAverageCountTime());
    }

    /**
     * 播放音效列表，并且添加播放结束之后的回调
     * @param soundList 音效列表
     * @param completeListener 播放完成回调
     */
    private void playSoundList(List<String> soundList, OnSoundListCompleteListener completeListener) {
        this.soundList = soundList;
        // Starts the new list from its first sound and replaces any pending completion listener.
        soundIndex = 0;
        this.completeListener = completeListener;

        playCurrentSound();
    }

    private void playCurrentSound() {
        // With no player, one is created but nothing plays on this call; with no list, nothing
        // plays.
        if (player == null || soundList == null) {
            if (player == null) {
                player = new MediaPlayer();
            }
            return;
        }
        try {
            player.reset();
            String soundFile = soundList.get(soundIndex);
            // The volume is reset to baseVolume before the source is set and again after, so each
            // sound starts at the recorded volume.
            volume = baseVolume;
            setSoundSource(soundFile);
            if (player == null) {
                player = new MediaPlayer();
            }
            setPlayerVolume(enabled ? volume : 0);
            volume = baseVolume;
            player.setOnPreparedListener(this::onSoundPrepared);
            // Playback starts in onSoundPrepared once asynchronous preparation ends.
            player.prepareAsync();
            player.setOnCompletionListener(this::onSoundCompleted);
            player.setOnErrorListener(ActionCoachMediaPlayerHelper::onSoundError);
        } catch (Exception e) {
            skipToNextSound();
        }
    }

    private static boolean onSoundError(MediaPlayer m, int what, int extra) {
        // Returning false makes MediaPlayer call the completion listener, so a failing sound moves
        // on to the next one.
        return false;
    }

    private void onSoundPrepared(MediaPlayer m) {
        // A sound prepared while paused is not started; resume starts the player instead.
        if (!isPaused() && player != null) {
            player.start();
        }
    }

    private void onSoundCompleted(MediaPlayer mp) {
        skipToNextSound();
    }

    private void skipToNextSound() {
        if (!advanceSoundList()) {
            // Steps to the next index; the end of the list is detected on the following pass
            // through advanceSoundList.
            soundIndex++;
            playCurrentSound();
        }
    }

    private void setSoundSource(String soundFile) throws IOException {
        try {
            player.setDataSource(soundFile);
        } catch (IllegalStateException ste) {
            player.release();
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(soundFile);
        }
    }

    private void setSingleSound(String soundPath) {
        soundList = new ArrayList<>();
        soundList.add(soundPath);
    }

    /**
     * 释放该音频播放器
     */
    @Override
    public void release() {
        super.release();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (freeTimer != null) {
            freeTimer.stop();
        }
        if (actionTimer != null) {
            actionTimer.stop();
        }
        // Drops the context; the timers stay created but stopped.
        context = null;
    }

    @Override
    public void pause() {
        super.pause();
        pauseTimers();
    }

    @Override
    public void resume() {
        // Clearing the paused flag first lets the timer ticks and the next prepared sound play
        // again.
        setPaused(false);
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
        if (freeTimer != null) {
            freeTimer.resume();
        }
        if (actionTimer != null) {
            actionTimer.resume();
        }
        if (player != null) {
            player.start();
        }
    }

    public void pauseTimers() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
        if (freeTimer != null) {
            freeTimer.pause();
        }
        if (actionTimer != null) {
            actionTimer.pause();
        }
    }

    private boolean canPlayTickFor(int leftCount, boolean isCount) {
        if (isCount) {
            return leftCount <= 5;
        }
        return leftCount <= 6;
    }
}
