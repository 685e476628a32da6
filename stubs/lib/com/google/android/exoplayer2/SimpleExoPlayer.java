// Stand-in for ExoPlayer 2.9's SimpleExoPlayer (com.google.android.exoplayer:exoplayer-core, not served), a
// renderer-level video engine that is not rebuilt here. It keeps the player's state (prepared source,
// playWhenReady, playback state, position, listeners) and decodes and renders nothing: a prepared source goes
// BUFFERING, then READY; the position moves only by seekTo (nothing plays), so playback never ENDs and no
// error is ever reported. Listeners hear of changes on the looper of the thread that made the player, later,
// as with ExoPlayer.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final RenderersFactory renderersFactory;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private SeekParameters seekParameters;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private boolean released;

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper();
        this.eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        setPlaybackState(STATE_BUFFERING);
        eventHandler.post(() -> {
            if (this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public long getContentPosition() {
        return positionMs;
    }

    @Override
    public void stop() {
        mediaSource = null;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        released = true;
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        eventHandler.removeCallbacksAndMessages(null);
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        boolean playWhenReady = this.playWhenReady;
        int state = playbackState;
        eventHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }
}
