/*
 * Plays a video URI in a TextureView through an IMediaPlayer made by MediaPlayerConfig, and
 * implements MediaController.MediaPlayerControl so a controller can drive it. setVideoPath or
 * setVideoURI stores the source, and openVideo builds and prepares a player only once both the URI
 * and a Surface exist; the Surface comes from the internal SurfaceTextureListener, so whichever
 * arrives second starts the open. playbackState holds the state the player has actually reached
 * and targetState the state the caller asked for. Calls to start or seekTo made before preparation
 * are recorded and replayed by the prepared listener. Sizing uses either fixed dimensions or the
 * video's aspect ratio, and a Reporter records start, first frame and errors.
 */
package com.gartetro.ijkplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TextureVideoViewWIthIjk extends TextureView implements MediaController.MediaPlayerControl {
    private final boolean useAndroidPlayer = false;
    private final String logTag = "TextureVideoView";
    /**
     * Last percentage from the buffering listener; openVideo resets it to 0 for each new player.
     */
    private int bufferPercentage;
    private Map<String, String> headers;
    /**
     * Cached by getAudioSessionId, where 0 means no id has been fetched yet.
     */
    private int audioSessionId;
    /**
     * Set by setVideoDimension. When both are nonzero they replace aspect-ratio measuring and also
     * size the texture matrix.
     */
    private int specifiedWidth, specifiedHeight;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * The view installs its own SurfaceTextureListener on itself, so a caller's listener is kept
     * here and called after the internal handling.
     */
    private SurfaceTextureListener userSurfaceTextureListener;
    /**
     * Reported by the player and 0 until known; while either is 0, measureVideo falls back to the
     * default sizes.
     */
    private int videoWidth, videoHeight;
    private Uri videoUri;
    /**
     * A seek asked for before the player could seek. 0 means none, so a seek to 0 is never
     * deferred.
     */
    private int pendingSeekPosition;
    /**
     * Kept so it can be applied in onPrepared, after a player has been created.
     */
    private float volume = 1f;
    /**
     * Both hold PLAYBACK_STATE_* values.
     */
    private int playbackState = PLAYBACK_STATE_IDLE;
    /**
     * targetState records what start, pause and the callbacks asked for, while playbackState
     * follows what the player reached.
     */
    private int targetState = PLAYBACK_STATE_IDLE;
    /**
     * Wraps the view's SurfaceTexture. It is null until the texture is available and is released
     * and nulled when the texture is destroyed.
     */
    private Surface surface = null;
    private IMediaPlayer mediaPlayer = null;
    /**
     * False by default and set to true by the first onPrepared; no code here clears them again.
     */
    private boolean canPause, canSeekBackward, canSeekForward;
    /**
     * Created on first use and reset on later calls to updateTextureMatrix.
     */
    private Matrix transformMatrix;

    public TextureVideoViewWIthIjk(Context context) {
        super(context);
        initVideoView();
    }

    public TextureVideoViewWIthIjk(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoView();
    }

    public TextureVideoViewWIthIjk(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    /**
     * Forces the measured size. Passing 0 for either value returns to aspect-ratio measuring once
     * the layout is requested again.
     */
    public void setVideoDimension(int w, int h) {
        specifiedHeight = h;
        specifiedWidth = w;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (specifiedWidth != 0 && specifiedHeight != 0) {
            setMeasuredDimension(specifiedWidth, specifiedHeight);
        } else {
            measureVideo(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Until the video size is known, this uses getDefaultSize. After that it fits the video inside
     * the measure specs while keeping its aspect ratio, and it may shrink one side below the space
     * offered.
     */
    private void measureVideo(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                int adjustedHeight = width * videoHeight / videoWidth;
                // The adjusted height is used unless an AT_MOST limit is smaller than it; with
                // UNSPECIFIED it is always used.
                if (heightSpecMode != MeasureSpec.AT_MOST || adjustedHeight <= height) {
                    height = adjustedHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                int adjustedWidth = height * videoWidth / videoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || adjustedWidth <= width) {
                    width = adjustedWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                int adjustedWidth = videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    // too tall, decrease the width to keep the aspect ratio
                    adjustedWidth = adjustedWidth * height / videoHeight;
                } else {
                    height = videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && adjustedWidth > width) {
                    // too wide, decrease the height to keep the aspect ratio
                    height = width * videoHeight / videoWidth;
                } else {
                    width = adjustedWidth;
                }
            }
        }
        setMeasuredDimension(width, height);

    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TextureVideoViewWIthIjk.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TextureVideoViewWIthIjk.class.getName());
    }

    /**
     * Hooks the internal listener, so surface events reach openVideo, and takes focus.
     */
    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        setSurfaceTextureListener(internalSurfaceTextureListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playbackState = PLAYBACK_STATE_IDLE;
        targetState = PLAYBACK_STATE_IDLE;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoSource(uri, null);
    }

    /**
     * Clearing pendingSeekPosition stops a seek meant for the old source from applying to the new
     * one. If no surface exists yet, openVideo returns early and onSurfaceTextureAvailable opens
     * the video later.
     */
    private void setVideoSource(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        pendingSeekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }


    /**
     * Stops and releases the player and resets the reporter.
     */
    public void release() {
        // stop comes before release and both states go to IDLE. The reporter is reset even when no
        // player exists.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playbackState = PLAYBACK_STATE_IDLE;
            targetState = PLAYBACK_STATE_IDLE;
        }

        if (null != reporter) {
            reporter.reset();
        }
    }

    @SuppressLint("LogNotTimber")
    private void openVideo() {
        // Both are required, so this runs once from setVideoSource and once from
        // onSurfaceTextureAvailable, and only the second call proceeds.
        if (videoUri == null || surface == null) {
            return;
        }
        // Passing false keeps targetState, so a start() requested before the open still takes
        // effect once preparation finishes.
        releaseMediaPlayer(false);

        try {
            mediaPlayer = MediaPlayerConfig.INSTANCE.createPlayer();
            // A new Reporter is made for each open, labelled with the player's class simple name.
            reporter = new Reporter(videoUri.toString(), "Ijk-" + mediaPlayer.getClass().getSimpleName());
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingUpdateListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext().getApplicationContext(), videoUri, headers);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous, and the result arrives in internalPreparedListener,
            // which moves the state on from PREPARING.
            mediaPlayer.prepareAsync();
            playbackState = PLAYBACK_STATE_PREPARING;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            playbackState = PLAYBACK_STATE_ERROR;
            targetState = PLAYBACK_STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Builds a center-crop transform. Example: a 1000x1000 view with 1920x1080 video first maps
     * the stretched texture to 1920x1080 pixels, then shifts it by (-460, -40) to center it, then
     * scales it by max(0.521, 0.926) = 0.926 about the center. The result is about 1778x1000 and
     * the sides are cropped.
     */
    public void updateTextureMatrix(int videoWidth, int videoHeight) {
        // Before layout the size is 0, which would make the scales 0, so the method waits for a
        // later call.
        if (getResizedHeight() == 0 || getResizedWidth() == 0) return;

        float textureScaleX = (float) getResizedWidth() / videoWidth;
        float textureScaleY = (float) getResizedHeight() / videoHeight;
        float finalScale = Math.max(textureScaleX, textureScaleY);

        if (transformMatrix == null) {
            transformMatrix = new Matrix();
        } else {
            transformMatrix.reset();
        }
        transformMatrix.preTranslate((getResizedWidth() - videoWidth) / 2, (getResizedHeight() - videoHeight) / 2);
        transformMatrix.preScale(videoWidth / (float) getResizedWidth(), videoHeight / (float) getResizedHeight());
        transformMatrix.postScale(finalScale, finalScale, getResizedWidth() / 2, getResizedHeight() / 2);

        setTransform(transformMatrix);
        postInvalidate();
    }

    /**
     * Uses the size from setVideoDimension when it is set, otherwise the laid-out width; the same
     * rule applies to the height below.
     */
    public int getResizedWidth() {
        return specifiedWidth == 0 ? getWidth() : specifiedWidth;
    }

    public int getResizedHeight() {
        return specifiedHeight == 0 ? getHeight() : specifiedHeight;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnSurfaceTextureListener(SurfaceTextureListener l) {
        userSurfaceTextureListener = l;
    }

    /**
     * Unlike release(), this resets rather than stops the player, and it keeps targetState unless
     * asked to clear it.
     */
    private void releaseMediaPlayer(boolean resetTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playbackState = PLAYBACK_STATE_IDLE;
            if (resetTargetState) {
                targetState = PLAYBACK_STATE_IDLE;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void start() {
        // The reporter is told on every call, including calls made before the player is prepared.
        if (reporter != null) {
            reporter.start();
        }
        // When the player is not ready, only targetState is recorded, and onPrepared calls start()
        // again when it sees STARTED.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setKeepScreenOn(true);
            playbackState = PLAYBACK_STATE_STARTED;
        }
        targetState = PLAYBACK_STATE_STARTED;
    }

    @Override
    public void pause() {
        // The player is paused only while it is playing, but setting targetState to PAUSED still
        // stops the auto-start in onPrepared.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playbackState = PLAYBACK_STATE_PAUSED;
                setKeepScreenOn(false);
            }
        }
        targetState = PLAYBACK_STATE_PAUSED;
    }

    /**
     * Stored so onPrepared can apply it, and also sent straight to any existing player, including
     * one that is still preparing.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public int getDuration() {
        // Returns -1 while the player is idle, preparing or in error.
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        // After completion the duration is reported as the position. In PREPARED, IDLE, PREPARING
        // and ERROR states the position is 0.
        if (isPlayingOrPaused()) {
            return (int) mediaPlayer.getCurrentPosition();
        } else if (isCompleted()) {
            return (int) mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(int msec) {
        // When the player is not ready the position is kept for onPrepared or a surface resize. A
        // deferred seekTo(0) just clears any pending seek.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    private boolean isInPlaybackState() {
        // The states counted as ready are PREPARED, STARTED, PAUSED and COMPLETED.
        return (mediaPlayer != null && playbackState != PLAYBACK_STATE_ERROR && playbackState != PLAYBACK_STATE_IDLE && playbackState != PLAYBACK_STATE_PREPARING);
    }

    private boolean isPlayingOrPaused() {
        return (mediaPlayer != null && (PLAYBACK_STATE_STARTED == playbackState || PLAYBACK_STATE_PAUSED == playbackState));
    }

    public boolean isCompleted() {
        return (PLAYBACK_STATE_COMPLETED == playbackState);
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        // Creates a temporary framework MediaPlayer once only to read a session id, releases it,
        // and caches the id.
        if (audioSessionId == 0) {
            final MediaPlayer player = new MediaPlayer();
            audioSessionId = player.getAudioSessionId();
            player.release();
        }
        return audioSessionId;
    }

    @Deprecated
    public void setForceUseAndroidPlayer(boolean flag) {

    }

    @Deprecated
    public void setForceToUseIjkPlayer(boolean flag) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are not consumed, so they pass to the parent or any controller around the view.
        return false;
    }

    /**
     * Trackball events are not handled by this view.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    private static final int PLAYBACK_STATE_ERROR = -1;
    private static final int PLAYBACK_STATE_IDLE = 0;
    private static final int PLAYBACK_STATE_PREPARING = 1;
    private static final int PLAYBACK_STATE_PREPARED = 2;
    private static final int PLAYBACK_STATE_STARTED = 3;
    private static final int PLAYBACK_STATE_PAUSED = 4;
    private static final int PLAYBACK_STATE_COMPLETED = 5;

    /**
     * Sizes are read from mp rather than the callback arguments. The buffer size is set to the
     * video resolution before remeasuring and recomputing the crop matrix, and a zero width or
     * height is ignored.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (videoWidth != 0 && videoHeight != 0) {
                getSurfaceTexture().setDefaultBufferSize(videoWidth, videoHeight);
                requestLayout();
                updateTextureMatrix(videoWidth, videoHeight);
            }
        }
    };

    /**
     * Applies the stored volume, calls the user's listener, reads the video size, replays any
     * deferred seek, and then starts playback if start() was requested earlier.
     */
    private final IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            playbackState = PLAYBACK_STATE_PREPARED;
            canPause = canSeekBackward = canSeekForward = true;

            try {
                // A failure to set the volume is printed and does not stop preparation.
                mp.setVolume(volume, volume);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // Copied first because seekTo clears pendingSeekPosition, and the saved value is
            // checked again below.
            int seekToPosition = pendingSeekPosition;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                getSurfaceTexture().setDefaultBufferSize(videoWidth, videoHeight);
                if (targetState == PLAYBACK_STATE_STARTED) {
                    start();
                } else if (!isPlaying() && seekToPosition == 0) {
                    getCurrentPosition();
                }
            } else {
                // Playback still auto-starts when no video size is known, for example when no
                // video track size has been reported.
                if (targetState == PLAYBACK_STATE_STARTED) {
                    start();
                }
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            // Both states become COMPLETED, so getCurrentPosition reports the duration and
            // isInPlaybackState still allows seeking.
            setKeepScreenOn(false);
            playbackState = PLAYBACK_STATE_COMPLETED;
            targetState = PLAYBACK_STATE_COMPLETED;

            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private final IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // 3: video rendering started
            if (3 == what && null != reporter) {
                reporter.reportFirstFrame();
            }

            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            // Always returns false, whatever the user's listener returns.
            return false;
        }
    };

    private final IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @SuppressLint("LogNotTimber")
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Both states go to ERROR, so later start and seek calls are only recorded. A user
            // listener that returns true suppresses the dialog.
            if (reporter != null) {
                reporter.reportError("frameworkError: " + what + ", implError:" + extra);
            }
            Log.d(logTag, "Error: " + what + "," + extra);
            playbackState = PLAYBACK_STATE_ERROR;
            targetState = PLAYBACK_STATE_ERROR;

            if (errorListener != null && errorListener.onError(mediaPlayer, what, extra)) {
                return true;
            }

            // The dialog is shown only while the view is attached to a window, because a dialog
            // needs a window token.
            if (getWindowToken() != null) {
                getContext().getResources();
                // The invalid-progressive-playback code gets its own message; every other code
                // uses the generic one.
                int framworkErrorMsgId = what == IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK ? android.R.string.VideoView_error_text_invalid_progressive_playback : android.R.string.VideoView_error_text_unknown;

                // The dialog cannot be cancelled, so its button is the only way out, and it
                // forwards a completion to the user's listener.
                new AlertDialog.Builder(getContext()).setMessage(framworkErrorMsgId).setPositiveButton(android.R.string.VideoView_error_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                /* The error was not handled by a listener, so
                                 * at least inform them that the video is over.
                                 */
                                if (completionListener != null) {
                                    completionListener.onCompletion(mediaPlayer);
                                }
                            }
                        }).setCancelable(false).show();
            }
            // Returning true reports the error as handled whether or not a dialog was shown.
            return true;
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener internalBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // The value is stored for getBufferPercentage and logged on every update.
            bufferPercentage = percent;
            Log.d("Ijk-sdk", "Buffered percent: " + percent);
        }
    };

    private final SurfaceTextureListener internalSurfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // When start() was requested and the new size is non-zero, any pending seek is
            // replayed and playback is started again.
            boolean isValidState = (targetState == PLAYBACK_STATE_STARTED);
            boolean hasValidSize = (width > 0 && height > 0);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (pendingSeekPosition != 0) {
                    seekTo(pendingSeekPosition);
                }
                start();
            }
            if (userSurfaceTextureListener != null) {
                userSurfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Wraps the new texture in a Surface and opens the video if a URI was already set.
            TextureVideoViewWIthIjk.this.surface = new Surface(surface);
            openVideo();
            if (userSurfaceTextureListener != null) {
                userSurfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // after we return from this we can't use the surface any more
            if (TextureVideoViewWIthIjk.this.surface != null) {
                TextureVideoViewWIthIjk.this.surface.release();
                TextureVideoViewWIthIjk.this.surface = null;
            }
            // Clearing targetState means a recreated surface reopens the video without starting
            // playback on its own.
            releaseMediaPlayer(true);
            if (userSurfaceTextureListener != null) {
                userSurfaceTextureListener.onSurfaceTextureDestroyed(surface);
            }
            // Returning true tells TextureView that the SurfaceTexture can be released.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    // report
    @Nullable
    private Reporter reporter;
}
