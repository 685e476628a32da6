/*
 * Voices a workout step through EventBus events and clips: an intro queue, a spoken countdown,
 * then either per-second ticks or a spoken rep count. Clip lists run in one of two modes that
 * share soundPaths, currentIndex and completeCallback. loadQueue chains clips through completion
 * listeners with asynchronous prepare. scheduleQueue plays one clip per period from a
 * single-thread scheduler with blocking prepare. When the index passes the end of the list,
 * finishIfDone runs the stored callback, which starts the next stage: startCountdown leads to
 * startScheduledCountdown and then to startStepCounting. Full-video workouts skip all of this, and
 * release shuts the scheduler down.
 */
package com.gartetro.keep.training.core.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.gartetro.keep.domain.utils.ErrorLogger;
import com.gartetro.keep.domain.workout.BackgroundSoundPlayer;
import com.gartetro.keep.domain.workout.WorkoutModeHelper;
import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.event.CountdownEvent;
import com.gartetro.keep.training.event.GroupFinishEvent;
import com.gartetro.keep.training.event.IdleEvent;
import com.gartetro.keep.training.event.ProgressEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WorkoutSoundPlayer extends BackgroundSoundPlayer {

    /**
     * Plays the per-second ticks of countdown steps, separately from the inherited player that
     * plays queued clips.
     */
    private final SoundPlayer tickPlayer;
    private final Runnable tickRunnable;
    private ScheduledFuture<?> scheduledTask;

    private Context context;
    private ScheduledExecutorService scheduler;

    private CompleteCallback completeCallback;
    private VoicePlaylist queueBuilder;

    private List<String> soundPaths;
    private final BaseData workoutData;
    private boolean pendingPlay;

    /**
     * In queue modes this is the index of the next clip to play. In step ticks it is the number of
     * seconds already counted.
     */
    private int currentIndex;
    /**
     * The user volume. The inherited volume field is divided for prefixed clips and restored from
     * this value afterwards.
     */
    private float volumeLevel;
    /**
     * True only in scheduled mode. In that mode prepare blocks and completion does not advance the
     * queue.
     */
    private boolean synchronousPrepare;
    /**
     * Set on completion and cleared for each new clip, so resume does not replay a clip that has
     * already finished.
     */
    private boolean clipFinished;

    public WorkoutSoundPlayer(BaseData workoutData, Context context) {
        super("play_volume", "isplaysounddisable", 1, true);
        this.workoutData = workoutData;
        this.context = context;
        scheduler = Executors.newScheduledThreadPool(1);
        queueBuilder = new VoicePlaylist();
        tickPlayer = new SoundPlayer(this.context);
        volumeLevel = volume;
        // Built once and reused by each scheduleRepCount.
        tickRunnable = () -> announceNextCount();
        setEnabled(true);
    }

    private void announceNextCount() {
        try {
            if (isPaused() || finishIfDone()) {
                return;
            }
            // The posted count is one-based, so index 0 posts 1. On any error the index is skipped
            // and the next period moves on instead of retrying.
            EventBus.getDefault().post(new CountdownEvent(currentIndex + 1));
            playCurrent();
        } catch (Throwable e) {
            ErrorLogger.logException(e);
            ++currentIndex;
        }
    }

    private boolean finishIfDone() {
        // Resets the index to 0 before the callback, so the next stage starts from zero. Only
        // scheduled mode has a task to cancel. The callback runs on whichever thread reached the
        // end.
        if (currentIndex >= soundPaths.size()) {
            currentIndex = 0;
            if (synchronousPrepare) {
                cancelTask();
            }
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setVolumeLevel(volume);
        } else {
            // 0_0 is the int literal 0, widened to a float.
            setVolumeLevel(0_0);
        }
    }

    private void setVolumeLevel(float vol) {
        player.setVolume(vol, vol);
        tickPlayer.setVolume(vol);
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        volumeLevel = volume;
        // tickPlayer is null only if this runs before the constructor assigns it.
        if (tickPlayer != null) {
            tickPlayer.setVolume(volume);
        }
    }

    public void startCountdown() {
        if (workoutData.isFullVideo()) {
            return;
        }
        // Stops any tick sound and scheduled task first, so a restart cannot overlap the previous
        // run.
        tickPlayer.stop();
        cancelTask();
        // When pendingPlay is true, the intro queue is skipped and the spoken countdown starts at
        // once.
        if (pendingPlay) {
            startScheduledCountdown();
            return;
        }
        loadQueue(queueBuilder.buildAudioQueue(workoutData), () ->
                startScheduledCountdown()
        );
    }

    private void loadQueue(List<String> paths, CompleteCallback complete) {
        // Chained mode: resetIndex also clears synchronousPrepare, and playCurrent starts the
        // first clip right away.
        soundPaths = paths;
        resetIndex();
        completeCallback = complete;
        playCurrent();
    }

    private void startScheduledCountdown() {
        // Starts 200 ms later and repeats every second. When the start list ends, step counting
        // begins.
        scheduleQueue(this::announceCountdown, queueBuilder.getStartAudio(), () -> startStepCounting(), 200L, 1000L);
    }

    private void announceCountdown() {
        try {
            if (isPaused() || finishIfDone()) {
                return;
            }
            // Counts down from 3: index 0 posts 3, and index 1 posts 2.
            EventBus.getDefault().post(new ProgressEvent(3 - currentIndex));
            playCurrent();
        } catch (Throwable e) {
            ErrorLogger.logException(e);
            ++currentIndex;
        }
    }

    private void startStepCounting() {
        EventBus.getDefault().post(new IdleEvent());
        // Timed steps get per-second ticks. All other steps get a spoken rep count.
        if (WorkoutModeHelper.INSTANCE.isCountdownStep(workoutData.getCurrStep())) {
            scheduleStepTicks();
        } else {
            scheduleRepCount();
        }
    }

    private void scheduleStepTicks() {
        ensureScheduler();
        ScheduledExecutorService executor = scheduler;
        if (executor == null) {
            return;
        }
        // No resetIndex here. currentIndex is already 0 because finishIfDone reset it before
        // calling this stage.
        scheduledTask = executor.scheduleAtFixedRate(() -> tickStep(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void tickStep() {
        try {
            if (isPaused()) {
                return;
            }
            int repeatTimes = workoutData.getCurrStepTimes();
            // With repeatTimes 30, ticks post 1 through 30. The 31st cancels the task and posts
            // GroupFinishEvent. Paused ticks return early, so paused seconds are not counted.
            if (currentIndex >= repeatTimes) {
                cancelTask();
                EventBus.getDefault().post(new GroupFinishEvent());
                return;
            }
            EventBus.getDefault().post(new CountdownEvent(currentIndex + 1));
            // The third argument to onTick is true when the step is not a video cover.
            int i = workoutData.getCurrStep().isVideoCover() ? 0 : 1;
            tickPlayer.onTick(repeatTimes, currentIndex + 1, i != 0);
            ++currentIndex;
        } catch (Throwable e) {
            ErrorLogger.logException(e);
            ++currentIndex;
        }
    }

    public void cancelTask() {
        // Reads the field into a local, cancels the task, then clears the field so later null
        // checks see no task.
        ScheduledFuture<?> task = scheduledTask;
        if (task != null) {
            task.cancel(true);
            scheduledTask = null;
        }
    }

    private void scheduleRepCount() {
        ArrayList ignoredCounts = (ArrayList) workoutData.getCurrIgnoreList();
        int repeatTimes = workoutData.getCurrStepTimes();
        // The count clips come from the repeat count and the ignore list. The first plays after
        // 1000 ms, then one plays every average count time in milliseconds.
        List<String> soundPaths = VoicePlaylist.buildCountAudio(repeatTimes, ignoredCounts);
        scheduleQueue(tickRunnable, soundPaths, () -> postCountEnd(), 1000, workoutData.getAverageCountTime());
    }

    private static void postCountEnd() {
        // Marks the end of the group, the same event that tickStep posts for timed steps.
        EventBus.getDefault().post(new GroupFinishEvent());
    }


    private void scheduleQueue(Runnable task, List<String> paths, CompleteCallback complete, long initialDelay, long
            period) {
        // resetIndex clears synchronousPrepare, so the flag is set true only after it. cancelTask
        // ensures only one fixed-rate task runs.
        resetIndex();
        cancelTask();
        synchronousPrepare = true;
        soundPaths = paths;
        completeCallback = complete;
        ensureScheduler();
        ScheduledExecutorService executor = scheduler;
        // Null after release. The method then returns with nothing scheduled and the callback
        // never runs.
        if (executor == null) {
            return;
        }
        scheduledTask = executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    private void ensureScheduler() {
        try {
            // A new scheduler is created only while context is set, and release clears context.
            if (scheduler == null && context != null) {
                if (scheduledTask != null) {
                    scheduledTask.cancel(true);
                }
                scheduler = Executors.newScheduledThreadPool(1);
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }

    private void resetIndex() {
        synchronousPrepare = false;
        currentIndex = 0;
    }

    private void playCurrent() {
        if (player == null || soundPaths == null) {
            // With no player, one is created and the method returns without playing the clip or
            // advancing the index.
            if (player == null) {
                player = new MediaPlayer();
            }
            return;
        }

        try {
            player.reset();
            clipFinished = false;
            String nextPath = soundPaths.get(currentIndex);
            // A "vol:1/3|" prefix plays this clip at a third of the volume
            if (nextPath.startsWith("vol:1/3|")) {
                volume /= 3;
                nextPath = nextPath.substring(8);
            } else {
                volume = volumeLevel;
            }
            setDataSourceSafe(nextPath);
            if (player == null) {
                player = new MediaPlayer();
            }

            if (enabled) { //Update player volume
                setVolumeLevel(volume);
            } else {
                setVolumeLevel(0);
            }

            // Restores the user volume right after applying it, so the next clip starts from the
            // full level.
            volume = volumeLevel;

            // Scheduled mode prepares and starts on the scheduler thread. Chained mode prepares
            // asynchronously and starts in startIfReady.
            if (synchronousPrepare) {
                player.setOnPreparedListener(null);
                player.prepare();
                player.start();
            } else {
                player.setOnPreparedListener(mp -> startIfReady(mp));
                player.prepareAsync();
            }
            // The index advances once playback is under way, and the listeners are attached again
            // for each clip.
            ++currentIndex;
            player.setOnCompletionListener(mp -> onCompletion(mp));
            player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        } catch (Exception e) {
            // A failed clip is skipped. Chained mode moves straight to the next clip or to finish,
            // while scheduled mode waits for the next period.
            volume = volumeLevel;
            ++currentIndex;
            playNextIfDone();
        }
    }

    private void startIfReady(MediaPlayer mp) {
        try {
            // A clip that finishes preparing during a pause is not started. resume starts it
            // later.
            if (isPaused()) {
                return;
            }
            if (player != null) {
                player.start();
            }
        } catch (IllegalStateException localIllegalStateException) {
        }
    }

    private void onCompletion(MediaPlayer mp) {
        clipFinished = true;
        playNextIfDone();
    }

    private void playNextIfDone() {
        // In scheduled mode completion is ignored because the fixed period drives progress.
        if (!synchronousPrepare && !finishIfDone()) {
            playCurrent();
        }
    }

    private void setDataSourceSafe(String path) throws IOException {
        // On IllegalStateException the player is replaced and the source set once more. A second
        // failure propagates to playCurrent.
        try {
            player.setDataSource(path);
        } catch (IllegalStateException illegalStateException) {
            player.release();
            player = null;
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(path);
        }
    }

    public void playWellDone() {
        // The completion callback releases this player, which shuts down the scheduler, so no
        // later scheduled stage can run.
        loadQueue(VoicePlaylist.getWellDoneAudio(), () -> release());
    }

    public void playRestStart() {
        if (workoutData.shouldPlayRestSound()) {
            // No callback, so the queue stops after the rest clips.
            loadQueue(VoicePlaylist.getTakeRestAudio(), null);
        }
    }

    public void playRestEnd() {
        // Either path ends in startCountdown. With rest sounds on, the resume clips play first.
        if (workoutData.shouldPlayRestSound()) {
            loadQueue(VoicePlaylist.getResumeAudio(), () -> startCountdown());
        } else {
            startCountdown();
        }
    }

    @Override
    public void release() {
        super.release();
        ScheduledExecutorService executor = scheduler;
        if (executor != null) {
            executor.shutdownNow();
            scheduler = null;
        }
        context = null;
    }

    @Override
    public void resume() {
        setPaused(false);
        // Only chained mode restarts the player here. A scheduled task resumes on its next period,
        // since paused periods return early.
        if (scheduledTask == null && player != null && !clipFinished) {
            player.start();
        }
    }

    private static boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion, so a chained queue moves past the
        // failed clip.
        return false;
    }

    private interface CompleteCallback {
        void onComplete();
    }
}
