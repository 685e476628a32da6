// Stand-in for ijkplayer's AndroidMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served): the
// IMediaPlayer interface over the platform's android.media.MediaPlayer, which does the playing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class AndroidMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    public void prepareAsync() { player.prepareAsync(); }

    public void start() { player.start(); }

    public void stop() { player.stop(); }

    public void pause() { player.pause(); }

    public void release() { player.release(); }

    public void reset() { player.reset(); }

    public void seekTo(long msec) { player.seekTo((int) msec); }

    public boolean isPlaying() { return player.isPlaying(); }

    /**
     * Here this and getDuration pass on any IllegalStateException from the platform player;
     * ijkplayer's AndroidMediaPlayer catches it and returns 0 instead.
     */
    public long getCurrentPosition() { return player.getCurrentPosition(); }

    public long getDuration() { return player.getDuration(); }

    public int getVideoWidth() { return player.getVideoWidth(); }

    public int getVideoHeight() { return player.getVideoHeight(); }

    public void setVolume(float left, float right) { player.setVolume(left, right); }

    public void setSurface(Surface surface) { player.setSurface(surface); }

    public void setScreenOnWhilePlaying(boolean screenOn) { player.setScreenOnWhilePlaying(screenOn); }

    public void setLooping(boolean looping) { player.setLooping(looping); }

    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(this, percent));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l == null ? null : (mp, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1));
    }

    public void setOnErrorListener(OnErrorListener l) {
        player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener l) {
        player.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra));
    }
}
