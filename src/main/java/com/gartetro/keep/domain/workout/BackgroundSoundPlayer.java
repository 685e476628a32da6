/*
 * Wraps a MediaPlayer with an on/off flag and a volume, both loaded from WorkoutPreferences at
 * construction and written back on release. The flag can be stored inverted, so a key that means
 * "muted" and a key that means "play" both map to enabled. Subclasses drive playback through the
 * protected player and the pause and resume methods.
 */
package com.gartetro.keep.domain.workout;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

/**
 * 后台声音播放器基类
 */
public class BackgroundSoundPlayer {
    /**
     * 是否播放
     */
    protected boolean enabled;
    /**
     * 音量
     */
    protected float volume;
    /**
     * 播放器
     */
    protected MediaPlayer player;
    /**
     * 是否已释放
     */
    private boolean released;
    /**
     * 音量的备份key
     */
    private final String volumeKey;
    /**
     * 是否播放的备份key
     */
    private final String soundKey;
    /**
     * 判断是否播放的值，造成了反转
     */
    private final boolean inverted;
    /**
     * 是否已暂停
     */
    private boolean paused;

    /**
     * 构造函数
     *
     * @param volumeKey 音量的备份key
     * @param soundKey  是否播放的备份key
     * @param inverted  是否播放的值，造成了反转
     */
    protected BackgroundSoundPlayer(final String volumeKey, final String soundKey, final float volume, boolean inverted) {
        this.volumeKey = volumeKey;
        this.soundKey = soundKey;
        this.inverted = inverted;
        player = new MediaPlayer();
        // Only the "shouldbacksound" key defaults to on when nothing is stored; every other key
        // defaults to off before inversion.
        final boolean defValue = "shouldbacksound".equals(soundKey);
        enabled = WorkoutPreferences.INSTANCE.getPreferences().getBoolean(soundKey, defValue);
        if (inverted) {
            enabled = !enabled;
        }

        loadVolume(volumeKey, volume);
    }

    public float getVolume() {
        return volume;
    }

    private void loadVolume(String volumeKey, float volume) {
        // -1 marks a missing value, so the constructor's volume is used only when none was saved.
        this.volume = WorkoutPreferences.INSTANCE.getPreferences().getFloat(volumeKey, -1.f);
        if (this.volume == -1.f) {
            this.volume = volume;
        }
        setVolume(this.volume);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (this.player != null) {
            this.player.setVolume(volume, volume);
        }
    }

    protected void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 备份并释放播放器资源
     */
    public void release() {
        if (!released) {
            final SharedPreferences preferences = WorkoutPreferences.INSTANCE.getPreferences();
            final SharedPreferences.Editor editor = preferences.edit().putFloat(volumeKey, this.volume);
            // inverted != enabled undoes the constructor's inversion: with inverted true and
            // enabled true it stores false, which reads back as enabled true.
            editor.putBoolean(soundKey, inverted != enabled).apply();
        }
        // Afterwards the player is null, so a subclass that plays again must create a new one.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        paused = true;
        // The paused flag is set even when nothing is playing, so isPaused reports true either
        // way.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 播放
     */
    protected void resume() {
        paused = false;
        if (player != null) {
            player.start();
        }
    }

    protected boolean isPaused() {
        return paused;
    }

    protected void setPaused(boolean paused) {
        this.paused = paused;
    }
}
