/*
 * Runs a single-exercise training screen: it reads serialized training data from the arguments,
 * builds video, control, music and coach-audio helpers, and then reacts to EventBus events for the
 * 3-2-1 countdown, rep counts, rest, pause, resume and finish. A shared ActionStateHelper holds
 * the current state object, and lifecycle callbacks, background events and the close button go
 * through that state instead of acting directly. Finishing shows a training log after a login
 * check, or inflates a ruler-number stub; in auto mode it first waits 30 minutes and then posts
 * the ruler finish itself. Drafts are saved on each interval-timer tick and when the log appears,
 * and onDestroy releases players, timers, the EventBus registration and the account listener.
 */
package com.gartetro.feature.workout.action.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.event.Action321GoEvent;
import com.gartetro.feature.workout.action.event.ActionBackgroundTrainingPauseEvent;
import com.gartetro.feature.workout.action.event.ActionBackgroundTrainingResumeEvent;
import com.gartetro.feature.workout.action.event.ActionChangeCoverClickEvent;
import com.gartetro.feature.workout.action.event.ActionPauseFinishEvent;
import com.gartetro.feature.workout.action.event.ActionPauseOpenEvent;
import com.gartetro.feature.workout.action.event.ActionPauseVideoEvent;
import com.gartetro.feature.workout.action.event.ActionPlayCountChangeEvent;
import com.gartetro.feature.workout.action.event.ActionPlayFinishEvent;
import com.gartetro.feature.workout.action.event.ActionRestFinishEvent;
import com.gartetro.feature.workout.action.event.ActionResumeVideoEvent;
import com.gartetro.feature.workout.action.helper.ActionFinishType;
import com.gartetro.feature.workout.action.helper.ActionStateHelper;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.feature.workout.action.helper.ActionTrainingDraftHelper;
import com.gartetro.feature.workout.action.helper.BackgroundNotificationUtils;
import com.gartetro.feature.workout.action.mvp.presenter.ActionTrainingRulerNumberPresenter;
import com.gartetro.feature.workout.action.mvp.view.ActionTrainingRulerNumberView;
import com.gartetro.feature.workout.action.player.ActionCoachMediaPlayerHelper;
import com.gartetro.feature.workout.action.widget.ActionTrainingControlWrapper;
import com.gartetro.feature.workout.action.widget.ActionVideoViewWrapper;
import com.gartetro.feature.workout.service.ActionBackgroundService;
import com.gartetro.feature.workout.training.ui.SendTrainLogView;
import com.gartetro.framework.KRouter;
import com.gartetro.framework.services.AccountListener;
import com.gartetro.framework.services.AccountService;
import com.gartetro.framework.services.Meta;
import com.gartetro.ijkplayer.TextureVideoViewWIthIjk;
import com.gartetro.keep.login2.LoginStateChecker;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.common.utils.DateUtils2;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.data.model.logdata.TrainLogData;
import com.gartetro.keep.domain.utils.async.IntervalTimer;
import com.gartetro.keep.domain.workout.MusicPlaylistHelper;
import com.gartetro.keep.domain.workout.PlaylistMusicPlayer;
import com.gartetro.keep.page.PageInfo;
import com.gartetro.keep.page.PageTracker;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.training.core.ui.StartCountDownText;
import com.gartetro.keep.notification.utils.NotificationUtils;
import com.gartetro.keep.workouts.helper.WorkoutPromptCounter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ActionTrainingFragment extends BaseFragment2 {

    private StartCountDownText startCountDownText;
    private ViewStub rulerNumberStub;
    private ActionVideoViewWrapper videoViewWrapper;
    private ActionTrainingControlWrapper controlWrapper;
    //  数据
    private ActionTrainingData trainingData;
    /**
     * Created at field init so a current state exists before initViews; most pause, resume and
     * alert requests are forwarded to whatever state it currently holds.
     */
    private ActionStateHelper stateHelper = new ActionStateHelper();
    //  音乐播放帮助类
    private PlaylistMusicPlayer musicPlayer;
    //  音频播放帮助类
    private ActionCoachMediaPlayerHelper coachPlayerHelper;
    //  定时器
    private IntervalTimer timerHelper;
    /**
     * Stays null until an AUTO finish event arrives; both finishTraining and onDestroy cancel it
     * when set.
     */
    private CountDownTimer autoFinishTimer;
    //  log相关
    private boolean trainLogShown;
    /**
     * Null until showTrainLog builds it, so the cover getters and setters below return null or do
     * nothing before the log is shown.
     */
    private SendTrainLogView trainLogView;
    /**
     * Remembered so the login callback can replay showTrainLog with the same value that was passed
     * before login was requested.
     */
    private int finishValue;
    //  页面所处位置
    private String pageName = "page_action_training";

    /**
     * The null checks on this field in ensureAccountLogin and onDestroy let the screen work when
     * no service is created.
     */
    private AccountService accountService = KRouter.instance.createService(AccountService.class);
    /**
     * Only ensureAccountLogin registers this listener; each callback that acts also removes it, so
     * a successful login shows the log at most once per registration.
     */
    private AccountListener accountListener = new AccountListener() {
        @Override
        public void onLogin(@NotNull Meta meta) {
            showTrainLog(finishValue);
            accountService.removeListener(this);
        }

        @Override
        public void onLogout(@NotNull Meta meta) {
            // Only a logout meta of type -1 leads to the dialog; any other type leaves the
            // listener registered and does nothing.
            if (-1 == meta.getType()) {
                showSaveAccountDialog();
                accountService.removeListener(this);
            }
        }
    };

    /**
     * The dialog's confirm button and its cancel both close the activity, so the user cannot stay
     * on the screen without an account.
     */
    private void showSaveAccountDialog() {
        if (getActivity() != null) {
            new BaseDialog.ConfirmDialogBuilder(getActivity())
                    .setMessage(R.string.save_training_need_account)
                    .setPositiveText(R.string.confirm)
                    .setOnPositiveClickListener(this::finishActivityOnConfirm)
                    .setOnCancelListener(this::finishOnCancel)
                    .build()
                    .show();
        }
    }

    private void finishActivityOnConfirm(BaseDialog dialog) {
        getActivity().finish();
    }

    private void finishOnCancel(DialogInterface dialog) {
        getActivity().finish();
    }

    /**
     * Fragment.instantiate creates the fragment by class name and sets the bundle as its
     * arguments, which parseArguments later reads.
     */
    public static ActionTrainingFragment newInstance(Context context, Bundle bundle) {
        return (ActionTrainingFragment) instantiate(
                context, ActionTrainingFragment.class.getName(), bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action_training;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here and the matching unregister in onDestroy; non-sticky events
        // posted before this point are not delivered to this fragment.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // When the arguments are unusable, the activity is finished before any wrapper or player
        // is built, which is why onDestroy null-checks them.
        if (!parseArguments()) {
            ToastUtils.show(R.string.http_error_100101);
            getActivity().finish();
            return;
        }
        bindViews();
        initPlayback();
        // The state receives the data only after initPlayback has handed it the music and coach
        // players, and before video preparation starts.
        stateHelper.getCurrentState().onDataSet(trainingData);
        startTraining();
    }

    /**
     * Returns false when there are no arguments, no data under the key, or an empty action id. The
     * interval timer is created before that check, so releaseTimerHelper can stop it in every
     * case.
     */
    private boolean parseArguments() {
        if (getArguments() == null) {
            return false;
        }
        trainingData = (ActionTrainingData) getArguments().getSerializable("intent.key.action.data");
        timerHelper = new IntervalTimer();
        return trainingData != null && !TextUtils.isEmpty(trainingData.getActionId());
    }

    private void bindViews() {
        startCountDownText = (StartCountDownText) findViewById(R.id.layout_start_321_go);
        TextureVideoViewWIthIjk videoView = (TextureVideoViewWIthIjk) findViewById(R.id.video_view_action_training);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.layout_action_training_video_view);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.layout_action_training_portrait);
        rulerNumberStub = (ViewStub) findViewById(R.id.view_stub_ruler_number);
        // The video and control wrappers get the same trainingData instance, so values set later
        // on it are seen by both.
        videoViewWrapper = new ActionVideoViewWrapper(
                root, videoView, trainingData);
        controlWrapper = new ActionTrainingControlWrapper(container, trainingData);
    }

    private void initPlayback() {
        // The music playlist is looked up by action id, so each exercise can have its own track
        // list.
        musicPlayer = new PlaylistMusicPlayer(
                MusicPlaylistHelper.INSTANCE.findMusic(trainingData.getActionId()));
        coachPlayerHelper = new ActionCoachMediaPlayerHelper(trainingData, getContext());
        stateHelper.init(musicPlayer, coachPlayerHelper, true);
    }

    public void setCover(String cover) {
        if (trainLogView != null) {
            trainLogView.setCover(cover);
        }
    }

    public ImageView getCoverImageView() {
        return trainLogView != null ? trainLogView.coverView : null;
    }

    //  on Event Methods

    @SuppressWarnings("unused")
    public void onEventMainThread(Action321GoEvent event) {
        // Each countdown value is shown and passed to the controls; only at zero or below are the
        // controls activated and the timer started. For example, 3, 2 and 1 only update the
        // display, and 0 starts elapsed-time counting.
        int countdown = event.getCountdown();
        startCountDownText.showCount(countdown);
        controlWrapper.onProgress(countdown);
        if (countdown <= 0) {
            controlWrapper.setActive(true);
            controlWrapper.startTimer();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionPlayCountChangeEvent event) {
        // Only a count of exactly 1 starts the auto countdown; any later count just updates the
        // shown value.
        if (event.getCount() == 1) {
            startAutoCountdown();
        }
        int count = event.getCount();
        controlWrapper.updateCurrentValue(count);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionRestFinishEvent event) {
        // After a rest, the start or rest sound plays and the video continues from where it was
        // paused.
        stateHelper.playStartOrRestSound();
        videoViewWrapper.resumePlayback();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionPauseOpenEvent event) {
        // The timer and both audio players stop for every pause event, but the state switch and
        // dialog happen only when getOpen() is true; the video is paused in both cases.
        controlWrapper.stopTimer();
        coachPlayerHelper.pause();
        musicPlayer.pause();
        if (event.getOpen()) {
            stateHelper.switchToPause();
            showPauseDialog();
        }
        videoViewWrapper.onHostPause();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionPauseFinishEvent event) {
        // Reverses the pause path in the same order: timer, coach audio, music, state, then video.
        controlWrapper.startTimer();
        coachPlayerHelper.resume();
        musicPlayer.resume();
        stateHelper.switchToResume();
        videoViewWrapper.resumePlayback();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionPauseVideoEvent event) {
        videoViewWrapper.onHostPause();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionResumeVideoEvent event) {
        videoViewWrapper.resumePlayback();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionBackgroundTrainingPauseEvent event) {
        // Background pause and resume go through the current state, so the state object decides
        // whether anything actually pauses.
        stateHelper.getCurrentState().onPauseOpen();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionBackgroundTrainingResumeEvent event) {
        stateHelper.getCurrentState().onResumeEnd();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActionPlayFinishEvent event) {
        // SHOW_LOG and SHOW_RULER stop the timer and finish the training before showing their UI.
        // AUTO only starts the 30-minute timer, whose onFinish later posts SHOW_RULER and so
        // reaches the second case.
        switch (event.getFinishType()) {
            case SHOW_LOG:
                controlWrapper.stopTimer();
                finishTraining();
                showTrainLog(event.getProgress());
                break;
            case SHOW_RULER:
                controlWrapper.stopTimer();
                finishTraining();
                showRulerNumber();
                // Changing pageName makes any later training-complete page event report the ruler
                // page as its refer.
                pageName = "page_confirm_times";
                break;
            case AUTO:
                startAutoFinishTimer();
                break;
            default:
                break;
        }
    }

    //  end on Event

    @SuppressWarnings("unused")
    public void onCloseClick(View view) {
        // The current state is asked to raise its alert, so what closing does depends on the
        // training state at the time.
        stateHelper.getCurrentState().onAlertRequested(view.getContext());
    }

    private void startAutoCountdown() {
        // Restarts the video and starts draft saving on the interval timer with a period argument
        // of 10.
        controlWrapper.hideCurrentValueIfFree();
        videoViewWrapper.restartVideo();
        timerHelper.start(10L, this::onCountdownTick);
    }

    /**
     * The tick value is ignored; every tick simply writes a fresh draft.
     */
    private void onCountdownTick(long tick) {
        saveDraft();
    }

    private void startTraining() {
        // The layout is set and the controls are reset before the video is prepared, so playback
        // starts on a prepared view.
        updateVideoLayout();
        controlWrapper.resetProgress();
        controlWrapper.updateTotalValue();
        videoViewWrapper.prepareVideo(true);
    }

    private void finishTraining() {
        // Stops every media source, moves the state to finish, stamps the done time, stops draft
        // saving and any auto timer, updates prompt counters, stops the background service and
        // posts the finish notification.
        coachPlayerHelper.pauseTimers();
        musicPlayer.stop();
        videoViewWrapper.releasePlayer();
        stateHelper.switchToFinish();

        trainingData.setDoneDate(DateUtils2.getUtcTimestamp());
        releaseTimerHelper();
        if (autoFinishTimer != null) {
            autoFinishTimer.cancel();
        }
        WorkoutPromptCounter.INSTANCE.updateCounters();
        getActivity().stopService(new Intent(getContext(), ActionBackgroundService.class));
        showTrainingNotification(R.string.training_finish_alert_auto);
    }

    /**
     * 显示auto模式下 30分钟自动关闭界面倒计时
     */
    private void startAutoFinishTimer() {
        ToastUtils.show(R.string.auto_30_min_tips);
        showTrainingNotification(R.string.training_finish_alert_count);

        // 30 * 60 * 1000 is 1,800,000 ms, ticking every 1000 ms; onTick does nothing, so only the
        // end of the countdown matters.
        autoFinishTimer = new CountDownTimer(30 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Posting SHOW_RULER routes the auto finish through the same event handler as a
                // manual ruler finish.
                EventBus.getDefault().post(new ActionPlayFinishEvent(ActionFinishType.SHOW_RULER));
                showTrainingNotification(R.string.training_finish_alert_auto);
            }
        }.start();
    }

    private void showTrainingNotification(@StringRes int messageId) {
        // A notification is posted only when a context exists, notifications are enabled and the
        // training is not of the free type.
        if (getContext() != null && NotificationUtils.INSTANCE.isNotificationEnabled(getContext()) && !trainingData.isFreeType()) {
            BackgroundNotificationUtils.showNotification(getContext(), messageId);
        }
    }

    private void showRulerNumber() {
        // ViewStub.inflate throws once the stub has already been inflated; the catch then calls
        // setVisibility, which a ViewStub forwards to its inflated view, so a repeated call just
        // shows the existing ruler view.
        try {
            View stubRoot = rulerNumberStub.inflate();
            ActionTrainingRulerNumberView rootRulerView =
                    (ActionTrainingRulerNumberView) stubRoot.findViewById(R.id.wrapper_training_ruler_number);
            new ActionTrainingRulerNumberPresenter(rootRulerView).bind(trainingData);
        } catch (Exception e) {
            showViewStub();
        }
    }

    private void showViewStub() {
        rulerNumberStub.setVisibility(View.VISIBLE);
    }

    //  end 训练结束部分

    private void showTrainLog(int finishValue) {
        // The value is stored before the guards so that a deferred call from the login listener
        // still has it.
        this.finishValue = finishValue;

        // Once the log is shown, later calls return early; when the user is not logged in, login
        // is requested and the listener calls this method again after login.
        if (trainLogShown) return;
        if (ensureAccountLogin()) return;
        trainLogShown = true;
        trainLogView = new SendTrainLogView(getContext());
        trainLogView.setFromActionTraining(true);
        trainLogView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        trainLogView.setVisibility(View.VISIBLE);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.layout_action_training);
        container.addView(trainLogView);

        // A finishValue of zero or less keeps the current value; for example 0 keeps a current
        // value of 12, while 15 replaces it with 15.
        trainingData.setCurrValue(finishValue <= 0 ? trainingData.getCurrValue() : finishValue);
        // The draft is saved after the final value is set on trainingData.
        saveDraft();

        // The log data takes elapsed seconds from the control wrapper, whose timer was stopped in
        // finishTraining.
        TrainLogData logData = trainingData.toTrainingLogData(controlWrapper.getElapsedSeconds());
        trainLogView.onTrainLogData(logData);
        // Tapping the cover only posts an event; another subscriber handles the change and can
        // call setCover with the result.
        trainLogView.coverView.setOnClickListener(ActionTrainingFragment::onChangeCoverClicked);

        Map<String, Object> params = new HashMap<>();
        params.put("exercise_id", trainingData.getActionId());
        params.put("exercise_name", trainingData.getActionName());
        params.put("refer", pageName);
        // The refer value is "page_action_training" unless a ruler finish changed it to
        // "page_confirm_times".
        PageTracker.INSTANCE.track(new PageInfo("page_training_complete", params));
    }

    private static void onChangeCoverClicked(View view) {
        EventBus.getDefault().post(new ActionChangeCoverClickEvent());
        Analytics.logEvent("training_photo_change_click");
    }

    /**
     * 保存训练前检查账号
     *
     * @return true 表示已注册账号监听，暂不显示训练记录
     */
    private boolean ensureAccountLogin() {
        Context context = getContext();
        // Returns true only when the service and context exist and the user is not logged in; in
        // that case login is requested and the listener is added.
        if (accountService != null && context != null && !LoginStateChecker.INSTANCE.isLoggedIn()) {
            accountService.requestLogin(context);
            accountService.addListener(accountListener);
            return true;
        }
        return false;
    }

    private void saveDraft() {
        // Writes the action metadata, group data computed from elapsed seconds, the total
        // duration, and the current UTC time as the done date.
        ActionTrainingDraftHelper.getInstance().saveDraft(
                trainingData.getActionId(),
                trainingData.getActionName(),
                trainingData.getBeginTime(),
                trainingData.getActionType(),
                trainingData.getTrainGender());

        int elapsedSeconds = controlWrapper.getElapsedSeconds();
        ActionTrainingDraftHelper.getInstance().saveGroupData(
                trainingData.getGroupData(elapsedSeconds));
        ActionTrainingDraftHelper.getInstance().setTotalDuration(elapsedSeconds);
        ActionTrainingDraftHelper.getInstance().setDoneDate(DateUtils2.getUtcTimestamp());
    }

    private void updateVideoLayout() {
        // Returns early when the video wrapper was never built.
        if (videoViewWrapper == null) {
            return;
        }
        videoViewWrapper.updateLayoutForOrientation();
        controlWrapper.onRelease();
    }

    private void showPauseDialog() {
        // The negative button exits and the positive one continues; setCancelable(false) forces
        // the user to choose one of them.
        new BaseDialog.ConfirmDialogBuilder(getContext())
                .setMessage(R.string.exercise_exit_message)
                .setNegativeText(R.string.confirm)
                .setPositiveText(R.string.intl_continue_train)
                .setOnPositiveClickListener(this::onContinueTrainingClick)
                .setOnNegativeClickListener(this::onExitDialogConfirm)
                .setCancelable(false)
                .build()
                .show();
    }

    /**
     * Resumes by posting ActionPauseFinishEvent.
     */
    private void onContinueTrainingClick(BaseDialog dialog) {
        // The posted event reaches onEventMainThread(ActionPauseFinishEvent), which restarts the
        // timer, audio and video; continuing is logged as "cancel".
        EventBus.getDefault().post(new ActionPauseFinishEvent());
        logDialogChoice("cancel");
    }

    private void onExitDialogConfirm(BaseDialog dialog) {
        // Exiting is logged as "confirm", the opposite label from the continue button.
        finishIfNotFinishing();
        logDialogChoice("confirm");
    }

    private void logDialogChoice(String choice) {
        Map<String, Object> params = new HashMap<>();
        params.put("choice", choice);
        Analytics.logEvent("unable_to_save_dialogue_click", params);
    }

    private void finishIfNotFinishing() {
        // Checking isFinishing avoids calling finish again on an activity that is already closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        // While the activity is finishing, no pause is requested and no background analytics event
        // is sent; otherwise leaving the screen asks the current state to pause.
        if (!getActivity().isFinishing()) {
            stateHelper.getCurrentState().onPauseRequested();
            Map<String, Object> params = new HashMap<>();
            params.put("exercise_id", trainingData.getActionId());
            params.put("exercise_name", trainingData.getActionName());
            Analytics.logEvent("action_go_background", params);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and removes any notification shown while the
        // screen was in the background.
        stateHelper.getCurrentState().onPauseEnd();
        BackgroundNotificationUtils.cancelNotification(getContext());
    }

    @Override
    public void onDestroy() {
        // Each release is null-checked because initViews may have returned before the players and
        // wrappers were created.
        if (videoViewWrapper != null) {
            videoViewWrapper.releasePlayer();
        }

        if (coachPlayerHelper != null) {
            coachPlayerHelper.release();
        }

        if (musicPlayer != null) {
            musicPlayer.release();
        }
        releaseTimerHelper();
        if (autoFinishTimer != null) {
            autoFinishTimer.cancel();
        }
        // Matches the registration in onCreateView so no more events reach this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (accountService != null) {
            // Removing the listener here covers a login that was requested but never completed.
            accountService.removeListener(accountListener);
        }
        super.onDestroy();
    }

    private void releaseTimerHelper() {
        // timerHelper is null only when parseArguments never ran.
        if (timerHelper != null) {
            timerHelper.stop();
        }
    }
}
