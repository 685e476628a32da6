/*
 * Plays training audio cues on two MediaPlayers. One plays a timer beep from a raw resource. The
 * other is a voice player that is reset and loaded with a file path for each clip. onTick runs
 * once per second and uses the time left to pick a beep, the track clip at 7 s, the countdown
 * clips at 5..0 s, or a spoken minutes hint. The track and hint chains move on through completion
 * listeners until their arrays run out. Track, hint and countdown all share voicePlayer, so
 * starting one cuts off the clip in progress.
 */
package com.gartetro.keep.training.core.audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.training.R;

import java.io.IOException;

public class SoundPlayer {

    /**
     * Holds the application context, so this object does not keep the caller's activity alive.
     */
    private Context context;

    /**
     * Position in timerSounds of the clip the track chain is playing; onTrackCompleted sets it
     * back to 0 when the chain ends.
     */
    private int trackIndex = 0;
    /**
     * A single entry, so the track chain plays one clip and then ends.
     */
    private final String[] timerSounds = new String[]{AudioPaths.getKeep5SecondPath()};

    /**
     * Order matters: playCountdown indexes this array by 5 - remaining.
     */
    private final String[] countdownSounds = new String[]{AudioPaths.getNumber5Path(), AudioPaths.getNumber4Path(), AudioPaths.getNumber3Path(), AudioPaths.getNumber2Path(), AudioPaths.getNumber1Path(), AudioPaths.getCountdownEndPath()};

    private int hintIndex = 0;
    /**
     * buildHints refills this before each hint chain: the remain clip, a number clip and the
     * minutes clip.
     */
    private final String[] hintSounds = new String[3];

    private MediaPlayer timerPlayer;
    private MediaPlayer voicePlayer;

    SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
        // If the resource lookup throws, timerPlayer stays null; setVolume checks for that.
        try {
            timerPlayer = MediaPlayer.create(this.context, R.raw.timer);
        } catch (Resources.NotFoundException e) {
        }
        // Starts idle; each play method resets it and loads its own data source.
        voicePlayer = new MediaPlayer();
    }

    private void playTimer() {
        try {
            // Rewinding first makes each beep start from the beginning, whether or not the last
            // one has finished.
            timerPlayer.seekTo(0);
            timerPlayer.start();
        } catch (IllegalStateException e) {
            // The player was in an unusable state, so it is released and rebuilt from the raw
            // resource, then tried once more.
            try {
                timerPlayer.release();
                timerPlayer = null;
                timerPlayer = MediaPlayer.create(this.context, R.raw.timer);
                timerPlayer.seekTo(0);
                timerPlayer.start();
            } catch (Resources.NotFoundException ee) {
            }
        }
    }

    private void playTimerIfAllowed() {
        // No beep plays when ViewUtils.isTv() returns true.
        if (!ViewUtils.isTv())
            playTimer();
    }

    private void playTrack() {
        try {
            // This guard also ends the chain once trackIndex has passed the end of the array.
            if (trackIndex >= timerSounds.length || voicePlayer == null) {
                return;
            }
            // reset() puts the shared player back to idle so setDataSource is allowed; it also
            // stops any clip that is playing.
            voicePlayer.reset();
            voicePlayer.setDataSource(timerSounds[trackIndex]);
            voicePlayer.prepare();
            voicePlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Swaps in a new player and retries once; a second IOException is only logged.
            voicePlayer.release();
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(timerSounds[trackIndex]);
                voicePlayer.prepare();
                voicePlayer.start();
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        // The listener is attached after each start, so when this clip finishes, onTrackCompleted
        // moves the chain on.
        voicePlayer.setOnCompletionListener((mediaPlayer) -> onTrackCompleted(mediaPlayer));
    }

    private void onTrackCompleted(MediaPlayer mp) {
        trackIndex++;
        // With one entry, the first completion wraps back to 0 and removes the listener, so later
        // clips on the shared player do not re-enter the chain.
        if (trackIndex >= timerSounds.length) {
            trackIndex = 0;
            voicePlayer.setOnCompletionListener(null);
        } else {
            playTrack();
        }
    }

    /**
     * For example, minutes 2 gives the remain clip, getNumberAudio(2) and the minutes clip.
     */
    private void buildHints(int minutes) {
        hintSounds[0] = AudioPaths.getRemainPath();
        hintSounds[1] = VoicePlaylist.getNumberAudio(minutes);
        hintSounds[2] = AudioPaths.getMinutesPath();
    }

    private void playHint() {
        try {
            if (hintIndex >= hintSounds.length || voicePlayer == null) {
                return;
            }
            voicePlayer.reset();
            voicePlayer.setDataSource(hintSounds[hintIndex]);
            voicePlayer.prepare();
            voicePlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            voicePlayer.release();
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(hintSounds[hintIndex]);
                voicePlayer.prepare();
                voicePlayer.start();
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        voicePlayer.setOnCompletionListener((mediaPlayer) -> onHintCompleted(mediaPlayer));
    }

    private void onHintCompleted(MediaPlayer mp) {
        hintIndex++;
        // After the three hint clips, the index goes back to 0 and the listener is removed.
        if (hintIndex >= hintSounds.length) {
            hintIndex = 0;
            voicePlayer.setOnCompletionListener(null);
        } else {
            playHint();
        }
    }

    /**
     * Sets the same left and right volume on both players, skipping any that are null.
     */
    public void setVolume(float volume) {
        if (timerPlayer != null) {
            timerPlayer.setVolume(volume, volume);
        }
        if (voicePlayer != null) {
            voicePlayer.setVolume(volume, volume);
        }
    }

    /**
     * Only the voice player is reset; a beep on timerPlayer keeps playing.
     */
    void stop() {
        voicePlayer.reset();
    }

    /**
     * Cues apply only to steps of 20 s or more; shorter steps only beep. secondsDone counts the
     * seconds done (WorkoutSoundPlayer.tickStep passes currentIndex + 1, 1..total), so remaining is
     * the time left: at 5 s left the countdown plays index 0, at 0 it plays index 5, at 7 the track
     * plays, and beeps play above 7. The hint at 120 s left speaks 2; the last tick (0 s left) gets
     * no hint because secondsDone equals totalSeconds.
     */
    void onTick(int totalSeconds, int secondsDone, boolean playBeep) {
        if (totalSeconds >= 20) {
            // At 6 s left no branch matches, so that second is silent.
            int remaining = totalSeconds - secondsDone;
            if (remaining > 7) {
                if (playBeep)
                    playTimerIfAllowed();
            }

            if (remaining == 7) {
                playTrack();
            }

            if (remaining <= 5) {
                // A negative remaining gives an index above 5, which playCountdown ignores.
                playCountdown(5 - remaining);
            }

            // announce the remaining minutes on every full minute
            if ((remaining % 60) == 0 && secondsDone < totalSeconds) {
                // At a full minute with more than 7 s left, the beep on timerPlayer and this hint
                // on voicePlayer both play, because they use separate players.
                buildHints(remaining / 60);
                playHint();
            }
        } else if (playBeep) {
            // Short steps beep on every allowed tick, whatever time is left.
            playTimerIfAllowed();
        }
    }

    /**
     * Sets no completion listener, so each countdown clip plays on its own; on an IOException it
     * returns before start.
     */
    private void playCountdown(int index) {
        try {
            if (index >= countdownSounds.length || voicePlayer == null) {
                return;
            }
            voicePlayer.reset();
            voicePlayer.setDataSource(countdownSounds[index]);
            voicePlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        voicePlayer.start();
    }
}
