/*
 * Runs one training session: it builds the session data from the launch extras or a saved draft,
 * wires the video, music, sound-effect and commentary players to the layout, and then reacts to
 * events posted on the EventBus. The event handlers move the session through steps and groups,
 * start rest phases, pause and resume the players together, and save progress to the draft helper
 * on step changes, group changes and finish. The current state of sessionTracker decides what the
 * pause, close, preview and back-key actions do. Subclasses supply the playlist, the data flags,
 * the skip-to-last rule and the confirmed-exit behaviour, and finishTraining's teardown runs at
 * most once.
 */
package com.gartetro.keep.training.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.gartetro.ijkplayer.TextureVideoViewWIthIjk;
import android.animation.AnimatorListenerAdapter;
import com.gartetro.keep.common.utils.ClickThrottle;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.data.model.training.MottoEntity;
import com.gartetro.keep.data.model.training.MusicPlaylistEntity;
import com.gartetro.keep.domain.workout.PlaylistMusicPlayer;
import com.gartetro.keep.domain.workout.VideoDraftHelper;
import com.gartetro.keep.domain.workout.extra.DailyStepItem;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.audio.CommentaryPlayer;
import com.gartetro.keep.training.core.audio.WorkoutSoundPlayer;
import com.gartetro.keep.training.core.ui.BottomProgressBar;
import com.gartetro.keep.training.core.ui.LockView;
import com.gartetro.keep.training.core.ui.MottoView;
import com.gartetro.keep.training.core.ui.QuitConfirmDialog;
import com.gartetro.keep.training.core.ui.StartCountDownText;
import com.gartetro.keep.training.core.ui.TrainingViewController;
import com.gartetro.keep.training.core.ui.VolumeControlView;
import com.gartetro.keep.training.event.ActionPauseEvent;
import com.gartetro.keep.training.event.ActionSwitchEvent;
import com.gartetro.keep.training.event.CloseRequestEvent;
import com.gartetro.keep.training.event.CountdownEvent;
import com.gartetro.keep.training.event.ExerciseChangeEvent;
import com.gartetro.keep.training.event.ExitConfirmEvent;
import com.gartetro.keep.training.event.GroupFinishEvent;
import com.gartetro.keep.training.event.IdleEvent;
import com.gartetro.keep.training.event.ProgressEvent;
import com.gartetro.keep.training.event.RestEndEvent;
import com.gartetro.keep.training.event.RestFinishEvent;
import com.gartetro.keep.training.event.RestStartEvent;
import com.gartetro.keep.training.event.TrainingEndEvent;
import com.gartetro.keep.training.event.TrainingExitEvent;
import com.gartetro.keep.training.event.TrainingPauseEvent;
import com.gartetro.keep.training.event.TrainingResumeEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public abstract class BaseTrainingActivity extends BaseCompatActivity {

    /**
     * Created in initData before any view is bound, because bindLandscapeUi already reads
     * isFullVideo from it; the handlers read and advance it.
     */
    protected BaseData trainingData;
    protected WorkoutSoundPlayer soundEffectPlayer;
    protected CommentaryPlayer commentaryPlayer;
    protected TrainingViewController trainingLayoutController;
    protected PlaylistMusicPlayer workoutPlayer;
    /**
     * The lifecycle methods, clicks and the back key delegate to getCurrentState(), so their
     * behaviour depends on the state last entered (start, pause, rest, finish).
     */
    protected TrainingStateMachine sessionTracker = new TrainingStateMachine();

    protected MottoView mottoView;
    protected QuitConfirmDialog quitDialog;

    /**
     * Set by forceExit; once it is true, dispatchKeyEvent consumes back key-downs whatever the
     * current state is.
     */
    private boolean exitRequested;
    /**
     * Never cleared in this class, so finishTraining always forces portrait orientation.
     */
    private boolean lockOrientationOnFinish = true;
    /**
     * Set by onFullScreenClick and read and cleared by trackOrientationChange, to tell a
     * button-driven rotation from a sensor-driven one.
     */
    private boolean fullScreenClicked;

    private TextureVideoViewWIthIjk videoView;
    private TextureVideoViewWIthIjk lastVideoView;
    private RelativeLayout videoWrapper;
    private RelativeLayout portraitUiWrapper;
    private RelativeLayout landscapeUiWrapper;
    private BottomProgressBar bottomProgressBar;
    private LockView lockView;
    private View controlMaskView;
    private ImageView landscapePrevButton;
    private ImageView landscapeNextButton;
    private ImageView portraitPrevButton;
    private ImageView portraitNextButton;

    private VolumeControlView volumeControlView;
    private VideoSwitcher videoController;
    private StartCountDownText startCountDownText;

    /**
     * Guards finishTraining so its teardown runs once; startFullVideo also checks it before it
     * forces landscape.
     */
    private boolean finished;
    /**
     * Read when any alpha animation ends, so the value at that moment applies, including to
     * volumeControlView fades. When it is true, a hide animation ends with the view opaque instead
     * of GONE.
     */
    private boolean restoreOnAnimEnd;

    /**
     * Called for each ActionSwitchEvent delivered on the main thread.
     */
    protected abstract void onActionChanged(ActionSwitchEvent event);

    /**
     * Copied into trainingData by createTrainingData, only when a daily workout exists.
     */
    protected abstract boolean shouldPlayActionExplain();

    /**
     * Stored in trainingData alongside the action-explain flag, under the same null-workout
     * condition.
     */
    protected abstract boolean isMale();

    /**
     * Gates playLastAction; when it returns false, that button does nothing.
     */
    protected abstract boolean canSkipToLast();

    /**
     * Runs only from the positive button of the dialog shown for ExitConfirmEvent.
     */
    protected abstract void exitAndFinishTraining();

    /**
     * Source playlist for the PlaylistMusicPlayer built in initTrainingHelpers.
     */
    protected abstract MusicPlaylistEntity.KeepMusicsEntity getMusicPlaylist();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling super directly skips any setContentView override in this class or its
        // subclasses.
        super.setContentView(R.layout.activity_normal_training_new);
        // Registration happens before the workout check, and onDestroy unregisters
        // unconditionally, so the early-exit path stays balanced too.
        EventBus.getDefault().register(this);
        initData();
        // Must follow initData, since bindLandscapeUi chooses the stub or the static layout from
        // trainingData.
        bindViews();
        loadMotto();
        // With no workout, setup stops before any player or controller exists; that is why
        // onDestroy and refreshForConfigChange null-check them.
        if (trainingData.getDailyWorkout() == null) {
            ToastUtils.show(R.string.draft_unavailable);
            exitTraining();
            finish();
            return;
        }
        // Helpers must exist before setupControllers, which hands commentaryPlayer to mottoView.
        initTrainingHelpers();
        setupControllers();
        // Hands the prepared data to whatever state the tracker starts in.
        sessionTracker.getCurrentState().onDataReady(trainingData);
        // Full-video and normal modes start in landscape. startFullVideo needs videoController, so
        // it runs after setupControllers.
        boolean trainTypeTestOrNormal = trainingData.isFullVideo() || trainingData.isModeByNormal();
        if (trainTypeTestOrNormal) {
            startFullVideo();
        }
        // Applies the orientation-dependent layout once at start, the same work done on each
        // configuration change.
        refreshForConfigChange();
    }

    /**
     * Clears the progress draft; called on the empty-workout exit and on a quit before 120
     * elapsed.
     */
    protected void exitTraining() {
        VideoDraftHelper.Companion.getOrCreate().clear();
    }

    private void setupControllers() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        trainingLayoutController = new TrainingViewController();
        trainingLayoutController.setup(landscapeUiWrapper, portraitUiWrapper, trainingData, controlMaskView);
        videoController = new VideoSwitcher(videoWrapper, videoView, lastVideoView, trainingData);
        bindVideoSwitchListener();
        // Switch animations are disabled on TV devices.
        videoController.setAnimationEnabled(!ViewUtils.isTv());
        trainingLayoutController.updateNavButtons();
        bottomProgressBar.setData(trainingData);
        // Needs commentaryPlayer, which initTrainingHelpers created just before this method.
        mottoView.setCommentaryMediaPlayerHelper(commentaryPlayer);
    }

    private void showTotalSumIfNotFullVideo() {
        if (!trainingData.isFullVideo()) {
            trainingLayoutController.showTotalSum();
        }
    }

    /**
     * On the last countdown tick, starts the training commentary, shows the count display and
     * rewinds the video if it is playing.
     */
    private void onCountdownReachedOne() {
        commentaryPlayer.playTrainCommentary();
        trainingLayoutController.showCountDown();
        videoController.rewindIfPlaying();
    }

    protected boolean isFinished() {
        return finished;
    }

    protected void finishTraining() {
        // This runs before the finished check, so a repeated call still closes a dialog opened
        // after the first finish.
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        // Later calls stop here, so videos, music and the draft are not handled twice.
        if (finished) {
            return;
        }
        finished = true;
        videoController.stopVideos();
        sessionTracker.enterFinishState();
        trainingData.setFinish();
        if (lockOrientationOnFinish) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        saveTrainingState();
        lockView.setVisibility(View.GONE);
        workoutPlayer.stop();
        // The subclass hook decides whether the well-done sound plays.
        if (shouldPlayFinishAnim()) {
            soundEffectPlayer.playWellDone();
        }
    }

    protected boolean shouldPlayFinishAnim() {
        return trainingData.shouldPlayFinish();
    }

    private void initData() {
        createTrainingData();
    }

    /**
     * When the draft helper reports a video to recover, BaseData is built without the intent
     * extras; otherwise it is built from them. The flags are set only when a workout exists,
     * because onCreate exits right after if it is null.
     */
    private void createTrainingData() {
        if (!VideoDraftHelper.Companion.getOrCreate().getShouldRecoveryVideo()) {
            trainingData = new BaseData(getIntent().getExtras());
        } else {
            trainingData = new BaseData();
        }
        if (trainingData.getDailyWorkout() != null) {
            trainingData.setMale(isMale());
            trainingData.setShouldPlayActionExplain(shouldPlayActionExplain());
        }
    }

    private void loadMotto() {
        if (trainingData.getDailyWorkout() != null) {
            // mottoView picks a motto for the workout id, and that motto's id is stored in
            // trainingData.
            MottoEntity.MottoData entity = mottoView.loadMotto(trainingData.getDailyWorkout().get_id());
            trainingData.setMottoId(entity.get_id());
        }
    }

    /**
     * In full-video mode a group is stored only when groupEnded is true, so prev/next skips
     * (false) store nothing. In normal mode the current group is stored either way, so a skipped
     * group is still recorded.
     */
    private void recordGroupData(boolean groupEnded) {
        if (trainingData.isFullVideo()) {
            if (groupEnded) {
                trainingData.addFinishFullGroupData();
            }
        } else {
            trainingData.addCurrGroupData();
        }
    }

    /**
     * IdleEvent is subscribed to here but ignored.
     */
    public void onEventMainThread(IdleEvent event) {
    }

    /**
     * Each resource is null-checked because onCreate can return before initTrainingHelpers and
     * setupControllers run.
     */
    @Override
    protected void onDestroy() {
        if (videoController != null) {
            videoController.stopVideos();
        }
        if (workoutPlayer != null) {
            workoutPlayer.release();
        }
        if (soundEffectPlayer != null) {
            soundEffectPlayer.release();
        }
        if (commentaryPlayer != null) {
            commentaryPlayer.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The state hears about the pause only while the activity is not finishing.
        if (!isFinishing()) {
            sessionTracker.getCurrentState().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sessionTracker.getCurrentState().onResume();
    }

    /**
     * Entering a step resets the in-group count to 0 and saves progress before refreshing texts,
     * buttons, equipment and progress. The new video autoplays only when the tracker is not
     * paused.
     */
    public void onEventMainThread(DailyStepItem event) {
        commentaryPlayer.stopCommentary();
        trainingData.updateCommentaryList();
        trainingData.setCurrentCountInGroup(0);
        saveTrainingState();
        trainingLayoutController.updateActionText(event.getStep());
        trainingLayoutController.updateNavButtons();
        trainingLayoutController.showEquipment(event.getStep());
        trainingLayoutController.resetProgress();
        startCountDownText.hide();
        bottomProgressBar.updateProgress(trainingData, 0, false);
        showTotalSumIfNotFullVideo();
        videoController.switchVideo(!sessionTracker.isPaused(), event.isLocked());
        if (trainingData.isFullVideo()) {
            // In full-video mode, the reset to 0 above is replaced by progress 1, animated, once
            // the switch has started.
            bottomProgressBar.updateProgress(trainingData, 1, true);
        }
    }

    public void onEventMainThread(TrainingEndEvent event) {
        finishTraining();
    }

    /**
     * After recording the group, the handler picks one of three cases. If all steps are done,
     * training finishes. If it was the last group of a step, the next step follows, with an
     * immediate countdown when gap is 0 or a rest of length gap otherwise. Otherwise the next
     * group follows a fixed rest of 30.
     */
    public void onEventMainThread(GroupFinishEvent event) {
        recordGroupData(true);
        commentaryPlayer.stopCommentary();
        if (trainingData.isAllStepFinish()) {
            finishTraining();
        } else if (trainingData.isLastGroupInStep()) {
            if (trainingData.getCurrStep().getGap() == 0) {
                trainingData.nextStep();
                soundEffectPlayer.startCountdown();
            } else {
                // Gap is read before nextStep changes getCurrStep. Example: the finished step has
                // gap 15 and the next has 0; the rest still lasts 15.
                int gap = trainingData.getCurrStep().getGap();
                trainingData.nextStep();
                startRestPhase(gap, true);
            }
        } else {
            trainingData.nextGroup();
            saveTrainingState();
            trainingLayoutController.showTotalSum();
            // false sends trackRestShow to the current step and skips the rest commentary.
            startRestPhase(30, false);
        }
        // Runs after every branch, finishTraining included.
        trainingLayoutController.resetProgress();
        videoController.pauseIfPlaying();
    }

    /**
     * Rewinds the tracker to its earlier state and shows the controls as unlocked.
     */
    public void onEventMainThread(ActionPauseEvent event) {
        sessionTracker.rewindState();
        trainingLayoutController.updateLockState(false);
    }

    /**
     * Sound effects are not paused here; only the timer, motto, commentary and music stop until
     * RestEndEvent.
     */
    public void onEventMainThread(RestStartEvent event) {
        trainingLayoutController.stopTimer();
        mottoView.setRestPause(true);
        commentaryPlayer.pause();
        workoutPlayer.pause();
    }

    public void onEventMainThread(RestEndEvent event) {
        trainingLayoutController.startTimer();
        mottoView.setRestPause(false);
        commentaryPlayer.resume();
        workoutPlayer.resume();
    }

    public void onEventMainThread(CountdownEvent event) {
        // onCountdownReachedOne runs before the count is stored and shown.
        if (event.getCount() == 1) {
            onCountdownReachedOne();
        }
        int count = event.getCount();
        trainingData.setCurrentCountInGroup(count);
        trainingLayoutController.updateCountText(count);
        bottomProgressBar.updateProgress(trainingData, count, true);
    }

    public void onEventMainThread(ProgressEvent event) {
        int progress = event.getProgress();
        trainingLayoutController.onProgressUpdate(progress);
        startCountDownText.showCount(progress);
    }

    /**
     * A skipped rest is logged with an empty step_id when there is no last step. Ending the rest
     * then stops commentary, hides the controls with animation, resumes the tracker and the video,
     * and rebuilds the bar as unpaused.
     */
    public void onEventMainThread(RestFinishEvent event) {
        if (event.isSkipped()) {
            Map<String, Object> eventMap = new ArrayMap<>();
            eventMap.put("workout_id", trainingData.getDailyWorkout().get_id());
            eventMap.put("step_id", trainingData.getLastStep() == null ? "" : trainingData.getLastStep().getId());
            Analytics.logEvent("training_rest_skip", eventMap);
        }
        commentaryPlayer.stopCommentary();
        setControlsVisible(false);
        sessionTracker.resumeWorkout();
        bottomProgressBar.buildSegments(trainingData, false);
        videoController.resumePlayer();
    }

    /**
     * Finishes directly, without a dialog or draft handling.
     */
    public void onEventMainThread(TrainingExitEvent event) {
        finish();
    }

    public void onEventMainThread(CloseRequestEvent event) {
        onCloseRequested();
    }

    /**
     * Overridable hook; by default it shows the quit dialog.
     */
    protected void onCloseRequested() {
        showQuitDialog();
    }

    private void showQuitDialog() {
        // A new dialog is built each time; the field keeps the latest one so finishTraining can
        // dismiss it.
        quitDialog = new QuitConfirmDialog(this);
        quitDialog.setOnConfirmListener(this::handleQuitConfirm);
        quitDialog.show();
    }

    /**
     * Returns null where the listener's Kotlin type expects Unit.
     */
    private Unit handleQuitConfirm(Integer reason) {
        trackTerminate(reason);
        checkTrainingProgress();
        return null;
    }

    /**
     * Elapsed time decides the outcome. At 120 or more the group is recorded and the session
     * finishes normally, which keeps the saved draft. Below that the activity exits and the draft
     * is cleared; for example, 119 exits without recording.
     */
    private void checkTrainingProgress() {
        if (trainingLayoutController.getElapsedSeconds() >= 120) {
            recordGroupData(true);
            finishTraining();
        } else {
            forceExit();
            exitTraining();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshForConfigChange();
        trackOrientationChange();
    }

    private void refreshForConfigChange() {
        // Null when onCreate left early or before setupControllers ran.
        if (videoController == null) {
            return;
        }
        videoController.updateLayout();
        bottomProgressBar.setData(trainingData);
        mottoView.updateLayoutForOrientation();
        volumeControlView.updateTopMargin();
        trainingLayoutController.updateCoverVisibility();
        lockView.fillParent();
    }

    public void onEventMainThread(ExitConfirmEvent event) {
        // Only the positive button has a listener here; it calls exitAndFinishTraining.
        new BaseDialog.ConfirmDialogBuilder(this)
            .setMessage(R.string.train_log_not_send_hint)
            .setPositiveText(R.string.confirm_close)
            .setNegativeText(R.string.think_more)
            .setOnPositiveClickListener(this::onExitDialogConfirm)
            .build()
            .show();
    }

    private void onExitDialogConfirm(BaseDialog dialog) {
        exitAndFinishTraining();
    }

    /**
     * Timer, sound, music and commentary pause on every such event. Only when isPaused is true
     * does the handler also log, enter the pause state, show the pause motto and controls, and
     * rebuild the bar as paused. With false, everything goes silent with no state change. The
     * video pauses in both cases.
     */
    public void onEventMainThread(TrainingPauseEvent event) {
        trainingLayoutController.stopTimer();
        soundEffectPlayer.pause();
        workoutPlayer.pause();
        commentaryPlayer.pause();
        if (event.isPaused()) {
            trackPauseClick();
            sessionTracker.enterPauseState();
            mottoView.setDataForPause(trainingData);
            setControlsVisible(true);
            bottomProgressBar.buildSegments(trainingData, true);
        }
        if (trainingData.isFullVideo()) {
            bottomProgressBar.pauseAnimation();
        }
        videoController.pauseOnStop();
    }

    /**
     * Mirrors the pause handler: all players resume, the start state is entered and the controls
     * fade out.
     */
    public void onEventMainThread(TrainingResumeEvent event) {
        trainingLayoutController.startTimer();
        soundEffectPlayer.resume();
        workoutPlayer.resume();
        commentaryPlayer.resume();
        sessionTracker.enterStartState();
        setControlsVisible(false);
        bottomProgressBar.buildSegments(trainingData, false);
        if (trainingData.isFullVideo()) {
            bottomProgressBar.resumeAnimation();
        }
        videoController.resumePlayer();
    }

    public void onEventMainThread(ActionSwitchEvent event) {
        onActionChanged(event);
    }

    /**
     * Ends the volume panel or preview: enters the start state, fades the panel out and resumes
     * sound, commentary and video. Music is left alone, matching onMusicClick, which never paused
     * it.
     */
    public void onEventMainThread(ExerciseChangeEvent event) {
        sessionTracker.enterStartState();
        animateViewAlpha(volumeControlView, false);
        soundEffectPlayer.resume();
        commentaryPlayer.resume();
        videoController.resumePlayer();
    }

    public void onCloseClick(View btnClose) {
        sessionTracker.getCurrentState().onCloseClick(btnClose.getContext());
    }

    /**
     * On the first back key-down, a visible motto view takes the key and a visible volume panel
     * closes through onCloseClick. Otherwise the result is exitRequested or allowExit(). Back
     * events never reach super, so the default back action does not run from here.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (mottoView.getVisibility() == View.VISIBLE) {
                mottoView.onKeyDown(event.getKeyCode(), event);
                return true;
            }
            if (volumeControlView.getVisibility() == View.VISIBLE) {
                onCloseClick(volumeControlView);
                return true;
            }
            return exitRequested || sessionTracker.getCurrentState().allowExit();
        }
        // Back key-ups and repeats return false without calling super; other keys go to super.
        return event.getKeyCode() != KeyEvent.KEYCODE_BACK && super.dispatchKeyEvent(event);
    }

    public void onLockClick(View btnLock) {
        lockView.show();
        // The tracker advances to its next state as the lock overlay appears.
        sessionTracker.advanceState();
        trainingLayoutController.updateLockState(true);
    }

    public void onPauseClick(View btnPause) {
        sessionTracker.getCurrentState().onPauseClick();
    }

    /**
     * Ignored on fast repeat clicks. A pending sound task is cancelled and the group is recorded
     * as not ended. The skip is logged before nextStep, so step_id names the step being skipped,
     * and then the countdown restarts.
     */
    public void playNextAction(View btnSkipNext) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        soundEffectPlayer.cancelTask();
        recordGroupData(false);
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("workout_id", trainingData.getDailyWorkout().get_id());
        eventMap.put("workout_name", trainingData.getDailyWorkout().getName());
        eventMap.put("step_id", trainingData.getCurrStep().getId());
        Analytics.logEvent("step_skip", eventMap);
        trainingData.nextStep();
        soundEffectPlayer.startCountdown();
    }

    public void playPreAction(View btnSkipPre) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // Same sequence as playNextAction, without analytics, moving back one step.
        soundEffectPlayer.cancelTask();
        recordGroupData(false);
        trainingData.preStep();
        soundEffectPlayer.startCountdown();
    }

    public void playLastAction(View btnSkipLast) {
        if (canSkipToLast()) {
            // The in-group count is set from the step count minus one; for example, 8 steps give
            // 7. Then the group is recorded as ended.
            trainingData.setCurrentCountInGroup(trainingData.getDailyWorkout().getSteps().size() - 1);
            recordGroupData(true);
            finishTraining();
        }
    }

    /**
     * Enters the rest state and fades the volume panel in. The panel gets all three players, the
     * data and the current video volume. Sound effects, commentary and video pause; music keeps
     * playing.
     */
    public void onMusicClick(View btnMusic) {
        sessionTracker.enterRestState();
        Analytics.logEvent("training_music_setting");
        animateViewAlpha(volumeControlView, true);
        volumeControlView.setData(workoutPlayer, soundEffectPlayer, commentaryPlayer,
                trainingData, videoController.getVolume());
        soundEffectPlayer.pause();
        commentaryPlayer.pause();
        videoController.pauseIfPlaying();
    }

    public void onPreviewClick(View btnPreview) {
        sessionTracker.getCurrentState().onPreviewClick();
    }

    public void onFullScreenClick(View btnFullscreen) {
        // Set before the orientation request because the resulting onConfigurationChanged reads
        // it. In the default case nothing is requested, yet the flag stays set until the next
        // configuration change reads it.
        fullScreenClicked = true;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            default:
                break;
        }
    }

    /**
     * Analytics label; any orientation other than landscape, undefined included, counts as
     * vertical.
     */
    protected String getOrientationName() {
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "vertical";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "horizontal";
            default:
                return "vertical";
        }
    }

    /**
     * Needs trainingLayoutController for the elapsed time, so it is only valid after
     * setupControllers.
     */
    private void saveTrainingState() {
        VideoDraftHelper.Companion.getOrCreate().saveProgress(trainingData.getCurrentActionIndex(),
                trainingLayoutController.getElapsedSeconds(),
                trainingData.getCurrentGroupIndex());
    }

    private void startFullVideo() {
        // May switch videoController to the Ijk player, so it runs before the layout is told about
        // the step.
        checkDolbyAudio();
        if (!finished) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        trainingLayoutController.onStepChanged();
    }

    /**
     * isDolbyPhone is true when the manufacturer string matches the hard-coded check, or when
     * either system property, read by reflection on android.os.SystemProperties, is non-empty. A
     * reflection failure is printed and leaves the flag as it was.
     */
    private void checkDolbyAudio() {
        boolean isDolbyPhone = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zuk");
        try {
            if (!isDolbyPhone) {
                Class<?> spClass = Class.forName("android.os.SystemProperties");
                Method method = spClass.getDeclaredMethod("get", String.class);
                String prop = (String) method.invoke(null, "dolby.ds.state");
                String prop2 = (String) method.invoke(null, "audio.dolby.ds2.enabled");
                if (!TextUtils.isEmpty(prop) || !TextUtils.isEmpty(prop2)) {
                    isDolbyPhone = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (isDolbyPhone) {
            Analytics.logEvent("tc_usage_of_ijk", "using", "true");
            videoController.forceIjkPlayer();
        }
    }

    private void trackTerminate(int reason) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("workout_id", trainingData.getDailyWorkout().get_id());
        eventMap.put("workout_name", trainingData.getDailyWorkout().getName());
        eventMap.put("workoutFinishTimes", trainingData.getDailyWorkout().getWorkoutFinishCount());
        eventMap.put("step_id", trainingData.getCurrStep().getId());
        eventMap.put("step_index", trainingData.getCurrentActionIndex());
        // reason is the integer the quit dialog passes to its confirm listener.
        eventMap.put("reason", reason);
        Analytics.logEvent("terminate_training", eventMap);
    }

    private void trackOrientationChange() {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("type", fullScreenClicked ? "click" : "gravity");
        // Cleared right after reading, so only the change caused by the button is labelled
        // "click".
        fullScreenClicked = false;
        eventMap.put("result", getOrientationName());
        Analytics.logEvent("training_screen_orientation_change", eventMap);
    }

    protected void forceExit() {
        // Set before finish so that back presses during finishing are consumed.
        exitRequested = true;
        finish();
    }

    /**
     * isActionGroup is true only between steps. It picks the last step for analytics and turns on
     * the rest commentary. fadeControls(true, true) shows the motto view at once instead of fading
     * it in.
     */
    private void startRestPhase(int restTime, boolean isActionGroup) {
        trackRestShow(isActionGroup);
        sessionTracker.pauseWorkout();
        mottoView.showRest(restTime, trainingData);
        fadeControls(true, true);
        bottomProgressBar.buildSegments(trainingData, true);
        if (isActionGroup) {
            commentaryPlayer.playRestCommentary();
        }
    }

    private void setControlsVisible(boolean visible) {
        fadeControls(visible, false);
    }

    /**
     * visible with fade shows mottoView instantly; any other combination animates it. Because
     * restoreOnAnimEnd is set first, hiding with fade true animates alpha to 0 but ends opaque and
     * visible.
     */
    private void fadeControls(boolean visible, boolean fade) {
        restoreOnAnimEnd = fade;
        if (visible && fade) {
            showViewOpaque(mottoView);
        } else {
            animateViewAlpha(mottoView, visible);
        }
    }

    /**
     * Runs a 200 ms linear alpha fade. A shown view becomes VISIBLE at the start. At the end, a
     * shown view, or any view while restoreOnAnimEnd is true, is left opaque; otherwise it becomes
     * GONE.
     */
    private void animateViewAlpha(final View view, final boolean show) {
        ObjectAnimator animator;
        if (show) {
            animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        } else {
            animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (show || restoreOnAnimEnd) {
                    showViewOpaque(view);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void showViewOpaque(View view) {
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);
    }

    private void bindVideoSwitchListener() {
        // Prev/next buttons stay disabled while a switch animation runs, and the navigation state
        // is refreshed once it ends.
        videoController.setOnSwitchAnimEndListener(new VideoSwitcher.SwitchAnimListener() {
            @Override
            public void onSwitchStart() {
                setControlButtonsEnabled(false);
            }

            @Override
            public void onSwitchEnd() {
                setControlButtonsEnabled(true);
                trainingLayoutController.updateNavButtons();
            }
        });
    }

    /**
     * Buttons in both orientation layouts are toggled, so their state still matches after a
     * rotation.
     */
    private void setControlButtonsEnabled(boolean enable) {
        landscapePrevButton.setEnabled(enable);
        landscapeNextButton.setEnabled(enable);
        portraitPrevButton.setEnabled(enable);
        portraitNextButton.setEnabled(enable);
    }

    /**
     * Music and sound players are attached to the tracker. Only full-video mode gets a volume
     * listener, which drives the video volume; otherwise null clears it.
     */
    private void initTrainingHelpers() {
        workoutPlayer = new PlaylistMusicPlayer(getMusicPlaylist());
        soundEffectPlayer = new WorkoutSoundPlayer(trainingData, getBaseContext());
        commentaryPlayer = new CommentaryPlayer(trainingData);
        sessionTracker.attach(workoutPlayer, soundEffectPlayer);
        if (trainingData.isFullVideo()) {
            // videoController is still null here; the method reference reads it only when the
            // listener is invoked.
            volumeControlView.setOnFullVideoVolumeListener(this::setVolume);
        } else {
            volumeControlView.setOnFullVideoVolumeListener(null);
        }
    }

    private void setVolume(float volume) {
        videoController.setVolume(volume);
    }

    private void bindViews() {
        videoView = (TextureVideoViewWIthIjk) findViewById(R.id.videoview_in_training);
        lastVideoView = (TextureVideoViewWIthIjk) findViewById(R.id.videoview_in_training_last);
        videoWrapper = (RelativeLayout) findViewById(R.id.wrapper_video_in_training);
        portraitUiWrapper = (RelativeLayout) findViewById(R.id.portrait_ui_wrapper);
        bindLandscapeUi();
        bottomProgressBar = (BottomProgressBar) findViewById(R.id.bottom_progress_bar_in_training);
        mottoView = (MottoView) findViewById(R.id.motto_view_in_training);
        lockView = (LockView) findViewById(R.id.lock_view_in_training);
        volumeControlView = (VolumeControlView) findViewById(R.id.volume_control_view_in_training);
        startCountDownText = (StartCountDownText) findViewById(R.id.layout_start_count_down);
        controlMaskView = findViewById(R.id.control_mask_in_training);

        // Prev/next are looked up inside each wrapper because both layouts use the same ids.
        landscapePrevButton = (ImageView) landscapeUiWrapper.findViewById(R.id.btn_play_pre_in_training);
        landscapeNextButton = (ImageView) landscapeUiWrapper.findViewById(R.id.btn_play_next_in_training);
        portraitPrevButton = (ImageView) portraitUiWrapper.findViewById(R.id.btn_play_pre_in_training);
        portraitNextButton = (ImageView) portraitUiWrapper.findViewById(R.id.btn_play_next_in_training);
    }

    /**
     * Full-video mode inflates the stub and finds the wrapper inside it; otherwise the wrapper
     * already in the main layout is used.
     */
    private void bindLandscapeUi() {
        if (trainingData.isFullVideo()) {
            ViewStub fullVideoUiStub = (ViewStub) findViewById(R.id.view_stub_land_train_ui_full);
            View fullVideoUiWrapper = fullVideoUiStub.inflate();
            landscapeUiWrapper = (RelativeLayout) fullVideoUiWrapper.findViewById(R.id.landscape_ui_wrapper);
        } else {
            landscapeUiWrapper = (RelativeLayout) findViewById(R.id.landscape_ui_wrapper);
        }
    }

    /**
     * Between steps (true) the rest belongs to getLastStep; between groups it belongs to
     * getCurrStep. Nothing is logged when that step is null.
     */
    private void trackRestShow(boolean isActionGroup) {
        DailyStep lastStep;
        if (isActionGroup) {
            lastStep = trainingData.getLastStep();
        } else {
            lastStep = trainingData.getCurrStep();
        }
        if (lastStep != null) {
            Map<String, Object> eventMap = new ArrayMap<>();
            eventMap.put("workout_id", trainingData.getDailyWorkout().get_id());
            eventMap.put("workout_name", trainingData.getDailyWorkout().getName());
            eventMap.put("step_id", lastStep.getId());
            Analytics.logEvent("training_rest_show", eventMap);
        }
    }

    private void trackPauseClick() {
        Map<String, Object> eventMap = new ArrayMap<>();
        eventMap.put("workout_id", trainingData.getDailyWorkout().get_id());
        eventMap.put("workout_name", trainingData.getDailyWorkout().getName());
        eventMap.put("step_id", trainingData.getCurrStep().getId());
        Analytics.logEvent("training_pause_click", eventMap);
    }

}
