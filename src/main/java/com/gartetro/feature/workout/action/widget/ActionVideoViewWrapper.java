/*
 * Drives one texture video view for the action. prepareVideo points it at the local file and
 * registers the prepared and error listeners, and a three-value playState (playing, paused,
 * preparing) decides what host pause, resume and restart do. A host pause during preparation is
 * recorded by clearing autoPlay and setting autoPlayHeld, so the prepared callback pauses instead
 * of starting, and resume puts autoPlay back first. The container and texture are resized for the
 * current orientation, and playback errors are classified by whether the file exists and whether
 * its hash matches.
 */
package com.gartetro.feature.workout.action.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.ijkplayer.TextureVideoViewWIthIjk;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.domain.utils.file.ZipUtils;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * <p>
 * 视频播放组件包装类，主要包括视频播放及视频播放器状态的管理
 * 横竖屏旋转时所需的视频布局变化也由此类处理
 */

public class ActionVideoViewWrapper {

    private final RelativeLayout container;
    private TextureVideoViewWIthIjk videoView;
    private final ActionTrainingData trainingData;
    /**
     * Read by onPrepared to choose between starting and pausing; onHostPause and resumePlayback
     * may flip it while preparing.
     */
    private boolean autoPlay;

    private int videoWidth;
    private int videoHeight;
    private final Context context;

    private float volume = 1.0f;

    // 0: 播放中, 1: 已暂停, 2: 准备中
    private int playState = 2;

    // autoPlay was turned off by a host pause while preparing
    private boolean autoPlayHeld;

    public ActionVideoViewWrapper(RelativeLayout container, TextureVideoViewWIthIjk videoView, ActionTrainingData trainingData) {
        this.container = container;
        this.videoView = videoView;
        this.trainingData = trainingData;
        this.context = container.getContext();
        applyVolume();
    }

    /**
     * 设置播放音量
     */
    private void applyVolume() {
        videoView.setVolume(volume);
    }

    /**
     * Pauses while playing. A video still preparing stays in state 2, and autoPlay is held off
     * until resumePlayback.
     */
    public void onHostPause() {
        // Example: a pause during preparation with autoPlay true leaves playState at 2 and flips
        // the flags. If resumePlayback comes before the video is prepared, the flags flip back and
        // playback starts on prepare. Otherwise onPrepared pauses into state 1, and resumePlayback
        // starts playback from there.
        if (playState == 0) {
            pausePlayback();
        } else if (playState == 2 && autoPlay) {
            autoPlay = false;
            autoPlayHeld = true;
        }
    }

    private void pausePlayback() {
        videoView.pause();
        playState = 1;
    }

    /**
     * Resumes from state 1. While preparing, only restores an autoPlay held by onHostPause.
     */
    public void resumePlayback() {
        if (playState == 1) {
            videoView.start();
            playState = 0;
        } else if (playState == 2 && autoPlayHeld) {
            autoPlay = true;
            autoPlayHeld = false;
        }
    }

    public void restartVideo() {
        // Seeks to the start only while playing; paused or preparing videos are left as they are.
        if (playState == 0) {
            videoView.seekTo(0);
        }
    }

    public void updateLayoutForOrientation() {
        // Without a player, the last known video size is kept; both values start at 0.
        final IMediaPlayer mediaPlayer = videoView.getMediaPlayer();
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
        }
        RelativeLayout.LayoutParams videoContainerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoContainerLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoContainerLp.setMargins(0, 0, 0, 0);
            container.setLayoutParams(videoContainerLp);
            videoView.setVideoDimension(ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context));
            videoView.updateTextureMatrix(videoWidth, videoHeight);
        } else {
            // Portrait leaves a bottom margin for the progress area: on a 1920px-high screen with
            // a 300px bottom height, the video gets 1620px of height.
            final int totalHeight = ViewUtils.getScreenHeight(context);
            int bottomHeight = ViewUtils.getDimensionPixelSize2(context, R.dimen.training_progress_bottom_height);
            int width = ViewUtils.getScreenWidth(context);
            videoContainerLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoContainerLp.setMargins(0, 0, 0, bottomHeight);
            container.setLayoutParams(videoContainerLp);
            videoView.setVideoDimension(width, totalHeight - bottomHeight);
            videoView.updateTextureMatrix(videoWidth, videoHeight);
        }
        container.invalidate();
    }

    public void releasePlayer() {
        videoView.release();
    }

    public void prepareVideo(boolean autoPlay) {
        // Resets to preparing and drops any held autoPlay, so a pause from an earlier preparation
        // cannot carry into this one.
        playState = 2;
        this.autoPlay = autoPlay;
        autoPlayHeld = false;
        setupPlayer(videoView);
    }

    private void setupPlayer(TextureVideoViewWIthIjk videoView) {
        final String videoPath = trainingData.getVideoPath();
        final String videoHash = trainingData.getVideoHash();
        // The path becomes a file URI, so it must be an absolute local path.
        videoView.setVideoPath("file://" + videoPath);
        videoView.setOnPreparedListener(mp -> onPrepared(videoView, mp));
        videoView.setOnErrorListener((mp, what, extra) -> onError(videoPath, videoHash, mp, what, extra));
    }

    private void onPrepared(TextureVideoViewWIthIjk videoView, IMediaPlayer mp) {
        if (autoPlay) {
            videoView.start();
            playState = 0;
        } else {
            pausePlayback();
        }
        // Looping is switched on in both branches, so the action video repeats until it is paused
        // or released.
        mp.setLooping(true);
    }

    private boolean onError(String videoPath, String videoHash, IMediaPlayer mp, int what, int extra) {
        File videoFile = new File(videoPath);
        // Checks run in order: a missing file, then a hash mismatch, which also deletes the file,
        // then a generic playback error.
        if (!videoFile.exists()) {
            showErrorDialog(ResourceHelper.getString(R.string.video_not_found));
        } else if (!ZipUtils.isFileHashMatched(videoPath, videoHash)) {
            showErrorDialog(ResourceHelper.getString(R.string.video_file_broken));
            ZipUtils.deleteFile(videoFile);
        } else {
            showErrorDialog(ResourceHelper.getString(R.string.error_occur_while_playing));
        }
        // Returning true reports the error to the player as handled.
        return true;
    }

    private void showErrorDialog(String message) {
        new BaseDialog.ConfirmDialogBuilder(context)
                .setMessage(message)
                .setPositiveText(R.string.confirm)
                .setCancelable(false)
                .setAutoDismiss(true)
                .build()
                .show();
    }
}
