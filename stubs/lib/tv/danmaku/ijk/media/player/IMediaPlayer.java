// Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media:ijkplayer-java, not served): the
// members the app's video views call.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * Declares the player calls and callback listeners the video views use, with one setter for each
 * kind of event; implementations such as IjkMediaPlayer supply all behavior.
 */
public interface IMediaPlayer {
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void release();

    void reset();

    void seekTo(long msec) throws IllegalStateException;

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setVolume(float left, float right);

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setLooping(boolean looping);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
