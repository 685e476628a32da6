/*
 * Shows each workout clip in one of two texture video views that take turns, sliding the new one
 * in and swapping their roles, and tracks whether the visible view is playing. switchVideo is the
 * entry point. It loads the path from BaseData either straight into the visible view (on the first
 * switch, for full videos, or with animation off) or into the off-screen view while both slide.
 * onPrepared then starts or pauses playback according to autoPlay. playState is shared by the
 * pause, resume and rewind calls and gates each of them. The volume preference is read only for
 * full-video workouts, but setVolume stores every change. Playback errors end in a confirmation
 * dialog.
 */
package com.gartetro.keep.training.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.FloatRange;

import com.gartetro.ijkplayer.TextureVideoViewWIthIjk;
import android.animation.AnimatorListenerAdapter;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.domain.utils.file.ZipUtils;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.event.GroupFinishEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSwitcher {

    private final BaseData data;
    private final Context context;

    private final RelativeLayout container;

    /**
     * currentVideo is the view on screen and nextVideo the off-screen target of the next slide.
     * hiddenVideo only holds a reference during the swap.
     */
    private TextureVideoViewWIthIjk currentVideo, nextVideo, hiddenVideo;
    SwitchAnimListener listener;

    private boolean autoPlay;

    /**
     * 0 after a start, 1 after pausePlayer, and 2 at construction and at each switch until
     * onPrepared sets 0 or 1.
     */
    private int playState = 2;

    private float volume = 1.0f;

    private int videoWidth, videoHeight;
    /**
     * Cleared after the first switchVideo, so the first clip never slides in.
     */
    private boolean isFirstSwitch = true;
    /**
     * Defaults to API level 21 or later. setAnimationEnabled overrides it either way.
     */
    private boolean animationSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    VideoSwitcher(RelativeLayout container, TextureVideoViewWIthIjk currentVideo, TextureVideoViewWIthIjk nextVideo,
                  BaseData data) {
        this.container = container;
        this.currentVideo = currentVideo;
        this.nextVideo = nextVideo;
        this.data = data;
        context = container.getContext();
        // Runs last because it needs data and both views.
        initVolume();
    }

    public void setAnimationEnabled(boolean enabled) {
        animationSupported = enabled;
    }

    public void setOnSwitchAnimEndListener(SwitchAnimListener listener) {
        this.listener = listener;
    }

    private void initVolume() {
        if (data.isFullVideo()) {
            volume = getPreferences().getFloat("full_video_volume", 1);
        }
        currentVideo.setVolume(volume);
        nextVideo.setVolume(volume);
    }

    float getVolume() {
        return volume;
    }

    /**
     * Acts only in state 0, so a view still loading or already paused is left alone.
     */
    void pauseIfPlaying() {
        if (playState == 0) {
            pausePlayer();
        }
    }

    /**
     * Same check as pauseIfPlaying.
     */
    void pauseOnStop() {
        if (playState == 0) {
            pausePlayer();
        }
    }

    void forceIjkPlayer() {
        currentVideo.setForceToUseIjkPlayer(true);
    }

    private void pausePlayer() {
        currentVideo.pause();
        playState = 1;
    }

    void resumePlayer() {
        // Restarts only what pausePlayer paused. A view in state 2 waits for onPrepared to decide.
        if (playState == 1) {
            currentVideo.start();
            playState = 0;
        }
    }

    void rewindIfPlaying() {
        if (playState == 0) {
            currentVideo.seekTo(0);
        }
    }

    void updateLayout() {
        // Before the player exists, the last known size is kept, which is 0 by 0 until the first
        // read.
        IMediaPlayer ijkPlayer = currentVideo.getMediaPlayer();
        if (ijkPlayer != null) {
            videoWidth = ijkPlayer.getVideoWidth();
            videoHeight = ijkPlayer.getVideoHeight();
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Landscape fills the screen with no margin. Portrait reserves a bottom margin of
        // training_progress_bottom_height and shrinks the video height by the same amount, so a
        // 1920 px screen with a 300 px dimen gives a 1620 px video area.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, 0, 0, 0);
            container.setLayoutParams(lp);
            int screenWidth = ViewUtils.getScreenWidth(context);
            int screenHeight = ViewUtils.getScreenHeight(context);
            currentVideo.setVideoDimension(screenWidth, screenHeight);
            currentVideo.updateTextureMatrix(videoWidth, videoHeight);
            nextVideo.setVideoDimension(screenWidth, screenHeight);
            nextVideo.updateTextureMatrix(videoWidth, videoHeight);
        } else {
            int videoAreaHeight = ViewUtils.getScreenHeight(context) - ViewUtils.getDimensionPixelSize2(context,
                    R.dimen.training_progress_bottom_height);
            int screenWidth = ViewUtils.getScreenWidth(context);

            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, 0, 0, ViewUtils.getDimensionPixelSize2(context, R.dimen.training_progress_bottom_height));
            container.setLayoutParams(lp);
            currentVideo.setVideoDimension(screenWidth, videoAreaHeight);
            currentVideo.updateTextureMatrix(videoWidth, videoHeight);
            nextVideo.setVideoDimension(screenWidth, videoAreaHeight);
            nextVideo.updateTextureMatrix(videoWidth, videoHeight);
        }
        container.invalidate();
    }

    void stopVideos() {
        currentVideo.release();
        nextVideo.release();
    }

    void switchVideo(boolean autoPlay, boolean forward) {
        // Set before animateSwitch so pause, resume and rewind calls made while the clip loads do
        // nothing. isFirstSwitch is cleared afterwards so the first call still takes the direct
        // path.
        playState = 2;
        this.autoPlay = autoPlay;
        animateSwitch(forward);
        isFirstSwitch = false;
    }

    void setVolume(@FloatRange float volume) {
        this.volume = volume;
        currentVideo.setVolume(volume);
        nextVideo.setVolume(volume);
        getPreferences().edit().putFloat("full_video_volume", volume).apply();
    }

    private void animateSwitch(boolean forward) {
        // The direct path reloads the visible view in place with no swap, so listener callbacks
        // never fire on it.
        if (!animationSupported || isFirstSwitch || data.isFullVideo()) {
            prepareVideo(currentVideo);
            return;
        }

        if (forward) {
            slideInAndOut();
        } else {
            slideOutAndIn();
        }
    }

    private void slideOutAndIn() {
        // Backward: the current view leaves to the right (plus width) while the next view enters
        // from the left (minus width).
        slideOutCurrent(currentVideo.getWidth());
        slideInNext(-nextVideo.getWidth());
    }

    private void slideInAndOut() {
        // Forward: the current view leaves to the left while the next view enters from the right.
        slideOutCurrent(-currentVideo.getWidth());
        slideInNext(nextVideo.getWidth());
    }

    private void slideInNext(int startX) {
        prepareVideo(nextVideo);

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                nextVideo, View.TRANSLATION_X,
                startX, 0
        );
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                nextVideo.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onSwitchStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swapping the references keeps currentVideo pointing at the view now on screen.
                // The old view is hidden and becomes the target of the next slide.
                hiddenVideo = currentVideo;
                currentVideo = nextVideo;
                nextVideo = hiddenVideo;
                nextVideo.setVisibility(View.INVISIBLE);
                hiddenVideo = null;

                if (listener != null) {
                    listener.onSwitchEnd();
                }
            }
        });
        animator.start();
    }

    private void slideOutCurrent(int endX) {
        // The outgoing view is released before its 400 ms slide starts.
        currentVideo.release();

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                currentVideo, View.TRANSLATION_X,
                0, endX
        );
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private void prepareVideo(final TextureVideoViewWIthIjk videoView) {
        // path and hash are captured now, so the error check uses the clip that was loaded, not
        // whatever data points to later.
        final String path = data.getCurrVideoPath();
        final String hash = data.getCurrVideoHash();
        videoView.setVideoPath("file://" + path);
        videoView.setOnPreparedListener(mediaPlayer -> onPrepared(videoView, mediaPlayer));
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> onError(path, hash, mediaPlayer, what, extra));

        // Only full videos report completion. Other clips loop, as set in onPrepared.
        if (data.isFullVideo()) {
            videoView.setOnCompletionListener(VideoSwitcher::onCompletion);
        }
    }

    private void onPrepared(TextureVideoViewWIthIjk videoView, IMediaPlayer mediaPlayer) {
        // autoPlay comes from the latest switchVideo call.
        if (autoPlay) {
            videoView.start();
            playState = 0;
        } else {
            pausePlayer();
        }

        if (!data.isFullVideo()) {
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * Checks run in order: a missing file, then a hash mismatch (which also deletes the file),
     * then a generic playback error. The method returns true in every case.
     */
    private boolean onError(String path, String hash, IMediaPlayer mediaPlayer, int what, int extra) {
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            showError(ResourceHelper.getString2(R.string.video_not_found));
        } else {
            if (!ZipUtils.isFileHashMatched(path, hash)) {
                showError(ResourceHelper.getString2(R.string.video_file_broken));
                ZipUtils.deleteFile(pathFile);
            } else {
                showError(ResourceHelper.getString2(R.string.error_occur_while_playing));
            }
        }
        return true;
    }

    private static void onCompletion(IMediaPlayer mediaPlayer) {
        // Posts on the default EventBus, the same GroupFinishEvent that WorkoutSoundPlayer posts
        // when counting ends.
        EventBus.getDefault().post(new GroupFinishEvent());
    }

    private void showError(String msg) {
        // A single-button dialog that cannot be cancelled. The negative text is set empty.
        new BaseDialog.ConfirmDialogBuilder(context)
                .setMessage(msg)
                .setPositiveText(R.string.intl_confirm)
                .setNegativeText("")
                .setCancelable(false)
                .build()
                .show();
    }

    private SharedPreferences getPreferences() {
        // The same file backs both the read in initVolume and the write in setVolume.
        return context.getSharedPreferences("preference_sharepererence", Context.MODE_PRIVATE);
    }

    /**
     * onSwitchStart fires when the incoming slide begins, and onSwitchEnd fires after the views
     * swap.
     */
    interface SwitchAnimListener {
        void onSwitchStart();

        void onSwitchEnd();
    }
}
