/*
 * Plays timed commentary clips for the current training or rest step, driven by a 100 ms ticker on
 * a single-thread scheduler. A play call copies the step's commentary list, replacing step
 * placeholders with action audio, then indexes each clip by its time in tenths of a second and
 * starts ticking from zero. Each tick looks up the clip due at the current tick, removes it and
 * plays it on the inherited player. Paused ticks do not advance, so a pause delays all remaining
 * clips by its length. shiftTicks moves every pending clip, and stopCommentary resets the player
 * and cancels the ticker.
 */
package com.gartetro.keep.training.core.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gartetro.keep.data.model.home.CommentaryData;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.domain.workout.BackgroundSoundPlayer;
import com.gartetro.keep.training.core.BaseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CommentaryPlayer extends BackgroundSoundPlayer {

    private final BaseData workoutData;
    private int currentTick;
    /**
     * Maps a tick, in tenths of a second since start, to a resource. Every access holds the lock
     * on this.
     */
    private final SparseArray<String> commentaryByTick;
    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> tickTask;

    public CommentaryPlayer(BaseData workoutData) {
        super("play_volume", "shouldPlayCommentary", 1, false);
        this.workoutData = workoutData;
        // A single thread, so ticks and their blocking prepares never overlap.
        this.scheduler = Executors.newScheduledThreadPool(1);
        commentaryByTick = new SparseArray<>();
        setEnabled(true);
    }

    public void playTrainCommentary() {
        resolveCommentary(workoutData.getCurrTrainCommentary(), false);
    }

    public void playRestCommentary() {
        resolveCommentary(workoutData.getCurrRestCommentaryInActions(), true);
    }

    /**
     * Moves every pending clip by offset ticks. For example, offset -20 moves a clip at tick 50 to
     * tick 30, so it plays 2 s sooner. The temporary copy keeps a shifted key from overwriting an
     * entry that has not been moved yet.
     */
    public synchronized void shiftTicks(int offset) {
        SparseArray<String> shifted = new SparseArray<>();
        for (int i = 0; i < commentaryByTick.size(); ++i) {
            shifted.put(commentaryByTick.keyAt(i) + offset, commentaryByTick.valueAt(i));
        }
        commentaryByTick.clear();
        for (int i = 0; i < shifted.size(); ++i) {
            commentaryByTick.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    private void resolveCommentary(List<CommentaryData.CommentaryItemData> commentary, boolean rest) {
        List<CommentaryData.CommentaryItemData> resolved = new ArrayList<>();
        for (CommentaryData.CommentaryItemData item : commentary) {
            CommentaryData.CommentaryItemData resolvedItem = new CommentaryData.CommentaryItemData();
            resolvedItem.setPointValue(item.getPointValue());
            // In rest, {{step}} means the previous action and {{step.next}} the current one, since
            // rest sits between them. In training they mean the current and the next action.
            if ("{{step}}".equals(item.getResource())) {
                resolvedItem.setResource(rest ? workoutData.getPreActionAudio() : workoutData.getCurrActionAudio());
            } else if ("{{step.next}}".equals(item.getResource())) {
                resolvedItem.setResource(rest ? workoutData.getCurrActionAudio() : workoutData.getNextActionAudio());
            } else {
                resolvedItem.setResource(item.getResource());
            }
            resolved.add(resolvedItem);
        }
        startCommentary(resolved);
    }

    private synchronized void startCommentary(List<CommentaryData.CommentaryItemData> commentary) {
        // Resets the tick and cancels the old ticker before re-indexing, so a new list replaces
        // any clips from the previous one that have not played.
        currentTick = 0;
        cancelTicker();
        indexCommentary(commentary);
        // An empty or null list starts no ticker.
        if (commentaryByTick.size() > 0) {
            startTicker();
        }
    }

    private void indexCommentary(List<CommentaryData.CommentaryItemData> commentary) {
        commentaryByTick.clear();
        if (commentary != null) {
            // The cast truncates, so pointValue 2.35 becomes key 23. Items that land in the same
            // tenth overwrite each other, and only the last one plays.
            for (CommentaryData.CommentaryItemData item : commentary) {
                // Keys are in tenths of a second, matching the 100 ms ticker
                commentaryByTick.put((int) (item.getPointValue() * 10.0), item.getResource());
            }
        }
    }

    private void startTicker() {
        // A zero initial delay means clips at point 0 play on the first tick.
        tickTask = scheduler.scheduleAtFixedRate(() -> tick(), 0, 100, TimeUnit.MILLISECONDS);
    }

    private void tick() {
        String resource;
        // Lookup and tick advance happen under the lock, but playback runs outside it so a slow
        // prepare does not block shiftTicks or startCommentary.
        synchronized (this) {
            if (commentaryByTick.size() == 0) {
                currentTick = 0;
                cancelTicker();
                return;
            }
            if (isPaused()) {
                return;
            }
            resource = commentaryByTick.get(currentTick);
            if (resource != null) {
                // Removed before playing so each clip plays once. When the map is empty, the next
                // tick stops the ticker.
                commentaryByTick.remove(currentTick);
            }
            currentTick++;
        }
        if (resource != null) {
            playClip(resource);
        }
    }

    private void playClip(String resource) {
        // A null player or an empty resource skips the clip. It has already been removed from the
        // map, so it is not retried.
        if (player == null || TextUtils.isEmpty(resource)) {
            return;
        }
        try {
            player.reset();
            setSourceSafe(resource);
            // When disabled the clip still plays, at 0.01 volume.
            if (enabled) {
                player.setVolume(volume, volume);
            } else {
                player.setVolume(0.01f, 0.01f);
            }
            // prepare blocks the scheduler thread. With a fixed rate, later ticks run late but
            // never overlap.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener is attached after start and again on every clip.
        player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
    }

    /**
     * On IllegalStateException the player is replaced and the source set once more. A second
     * failure propagates to the caller.
     */
    private void setSourceSafe(String resource) throws IOException {
        try {
            setDataSource(resource);
        } catch (IllegalStateException localIllegalStateException) {
            player.release();
            player = new MediaPlayer();
            player.reset();
            setDataSource(resource);
        }
    }

    private void setDataSource(String resource) throws IOException {
        // Resources under the base directory are used as given. Any other resource is a name
        // resolved against this workout's audio directory for its packet version.
        if (resource.startsWith(FilePathUtils.getBaseDir())) {
            player.setDataSource(resource);
        } else {
            String localBasePath = FilePathUtils.ensureAudioDir(workoutData.getWorkoutId(), workoutData
                    .getAudioPacketVersion());
            player.setDataSource(localBasePath + resource);
        }
    }

    /**
     * Returning false lets MediaPlayer go on to call its completion listener.
     */
    private static boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    private void cancelTicker() {
        ScheduledFuture<?> task = tickTask;
        if (task != null) {
            task.cancel(true);
            tickTask = null;
        }
    }

    @Override
    public void resume() {
        setPaused(false);
    }

    /**
     * Pending entries stay in the map until the next startCommentary clears them.
     */
    public void stopCommentary() {
        if (player != null) {
            player.reset();
        }
        cancelTicker();
    }
}
