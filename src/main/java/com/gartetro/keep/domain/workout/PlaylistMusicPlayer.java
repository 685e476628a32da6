/*
 * Plays a shuffled playlist of locally stored MP3 tracks as workout background music, using the
 * base class's saved volume and on/off flag. Only tracks whose file matches its hash are kept.
 * Each track is prepared asynchronously and starts once prepared if the player is enabled. On
 * completion it advances to the next track and wraps to the first, so the list loops. Stopping
 * fades the volume out and then releases the player.
 */
package com.gartetro.keep.domain.workout;

import android.media.MediaPlayer;
import android.os.Handler;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.data.model.training.MusicPlaylistEntity.KeepMusicsEntity;
import com.gartetro.keep.data.model.training.MusicPlaylistEntity.MusicsItemData;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.domain.utils.file.ZipUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * 歌单音乐播放器
 */
public class PlaylistMusicPlayer extends BackgroundSoundPlayer {
    private List<MusicsItemData> playlist = new ArrayList<>();
    /**
     * 当前播放的下标
     */
    private int currentIndex;
    /**
     * 淡出已进行的步数
     */
    private int fadeStep;
    /**
     * 是否默认歌单
     */
    private boolean isDefaultList;

    public PlaylistMusicPlayer(KeepMusicsEntity playlist) {
        // Volume is stored under "bgmusic_volume" with 0.5 as the fallback, and the flag is not
        // inverted, so it defaults to on.
        super("bgmusic_volume", "shouldbacksound", 0.5f, false);
        loadPlaylist(playlist);
    }

    public String getCurrentTitle() {
        if (CollectionUtils.isEmpty(playlist)) {
            return "";
        }
        return playlist.get(currentIndex).getName();
    }

    public void stop() {
        // When disabled nothing is audible, so the player is released at once; otherwise the fade
        // runs first and release follows 2000 ms later.
        if (!enabled) {
            release();
        } else {
            fadeOutStep();
            // new Handler() binds to the calling thread's Looper, so stop must be called on a
            // thread that has one.
            new Handler().postDelayed(this::release, 2000);
        }
    }

    public boolean hasMultipleTracks() {
        return playlist.size() > 1;
    }

    private void fadeOutStep() {
        // Lowers the volume in 16 steps 100 ms apart, 1.6 s in total, so the fade ends before the
        // 2000 ms release; at volume 0.5, step 1 gives 0.46875 and step 16 gives 0. The null check
        // ends the chain once release has run.
        if (player != null && fadeStep < 16) {
            fadeStep++;
            float fadedVolume = volume - volume / 16 * fadeStep;
            player.setVolume(fadedVolume, fadedVolume);
            new Handler().postDelayed(() -> fadeOutStep(), 100);
        }
    }

    private void loadPlaylist(KeepMusicsEntity keepMusicsEntity) {
        // isDefaultList picks the directory getMp3Path uses, both for the hash check and for
        // playback.
        this.isDefaultList = keepMusicsEntity.getDefaultList();
        this.playlist = StreamSupport.stream(keepMusicsEntity.getMusics())
                .filter((Predicate<MusicsItemData>) this::isAvailable)
                .collect(Collectors.toList());
        // Shuffled once here, so the order stays fixed for the life of the player.
        Collections.shuffle(this.playlist);
    }

    private boolean isAvailable(MusicsItemData item) {
        String fullPath = FilePathUtils.getMp3Path(item.getId(), isDefaultList);
        return ZipUtils.isFileHashMatched(fullPath, item.getHash());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A repeated call with the same value does nothing, so enabling twice does not restart the
        // track.
        if (enabled == this.enabled) {
            return;
        }
        super.setEnabled(enabled);
        if (enabled) {
            playCurrent();
        } else if (player != null) {
            // reset stops output and clears the source; playCurrent loads it again on the next
            // enable.
            player.reset();
        }
    }

    public void restart() {
        if (enabled) {
            playCurrent();
        }
    }

    public void next() {
        if (!enabled) {
            return;
        }
        if (isPlaylistEmpty()) {
            return;
        }

        // Wraps around: with three tracks, index 2 goes to 0 here, and previous takes index 0 to
        // 2.
        currentIndex++;
        if (currentIndex >= playlist.size()) {
            currentIndex = 0;
        }
        playCurrent();
    }

    public void previous() {
        if (!enabled) {
            return;
        }
        if (isPlaylistEmpty()) {
            return;
        }

        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = playlist.size() - 1;
        }
        playCurrent();
    }

    private void playCurrent() {
        if (isPlaylistEmpty()) {
            return;
        }
        // Recreates the player after release has set it to null.
        if (player == null) {
            player = new MediaPlayer();
        }
        player.reset();
        player.setLooping(false);

        if (currentIndex >= playlist.size() || currentIndex < 0) {
            currentIndex = 0;
        }

        final MusicsItemData music = playlist.get(currentIndex);
        try {
            loadSource(FilePathUtils.getMp3Path(music.getId(), isDefaultList));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isPlaylistEmpty() {
        return CollectionUtils.isEmpty(playlist);
    }

    private void loadSource(String file) throws IOException {
        player.reset();
        try {
            player.setDataSource(file);
        } catch (IllegalStateException e) {
            player.release();
            player = new MediaPlayer();
            player.reset();
            try {
                player.setDataSource(file);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            player.prepareAsync();
            player.setVolume(volume, volume);
            player.setOnPreparedListener(this::onPrepared);
            player.setOnCompletionListener(this::onCompletion);
        } catch (IllegalStateException ex) {
            // there may some Exception happens
        }
    }

    private void onPrepared(MediaPlayer player) {
        // enabled can change while the file prepares, so playback starts only if it is still on.
        if (enabled) {
            this.player.start();
            this.player.seekTo(0);
        }
    }

    private void onCompletion(MediaPlayer player) {
        // Chains tracks together; next returns early when disabled, which ends the chain.
        next();
    }

    @Override
    public void resume() {
        super.resume();
        // super.resume starts the player unconditionally, so when disabled, reset stops it again.
        if (!enabled && player != null) {
            player.reset();
        }
    }

    @Override
    public void pause() {
        super.pause();
    }
}
