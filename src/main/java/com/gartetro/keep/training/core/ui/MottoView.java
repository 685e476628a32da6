/*
 * Fills the screen between training steps, either as a rest countdown or as a pause panel. It
 * shows a motto, a preview of the current step and, during rest, a ring and a number counting
 * down. showRest starts a once-per-second task on a one-thread scheduler; each tick lowers
 * restSeconds off the main thread and posts the ring and text update back to it. When the count
 * reaches zero, or the user taps, presses back or uses a TV key, stopRest cancels the task and
 * posts a RestFinishEvent saying whether the rest was skipped. loadMotto should run first so there
 * is a motto to show.
 */
package com.gartetro.keep.training.core.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.commonui.uilib.CircleRestView;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.data.model.training.MottoEntity;
import com.gartetro.keep.domain.utils.ErrorLogger;
import com.gartetro.keep.domain.workout.MottoProvider;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.core.audio.CommentaryPlayer;
import com.gartetro.keep.training.event.ActionSwitchEvent;
import com.gartetro.keep.training.event.RestFinishEvent;
import com.gartetro.keep.training.event.TrainingResumeEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MottoView extends RelativeLayout {
    /**
     * Seconds left in the current rest. The scheduler thread writes it on each tick, and the main
     * thread writes it on +20 taps and stops.
     */
    private int restSeconds;
    private TextView mottoContent;
    private TextView authorView;
    private TextView restTimeText;
    private TextView restTimeAddText;
    private TextView tapJumpText;
    /**
     * The running countdown. It is null when no rest is counting, and stopRest relies on that to
     * post only one finish event per rest.
     */
    private ScheduledFuture<?> countDownTask;
    private MottoEntity.MottoData motto;
    private RelativeLayout textWrapper;
    private KeepImageView previewImage;
    private LinearLayout pauseLayout;
    private RelativeLayout explainWrapper;
    private RelativeLayout normalRestLayout;
    private CircleRestView restCircle;
    private TextView previewTitle;
    private TextView previewDetail;

    private ImageView quitIcon;
    private ImageView pauseIcon;
    /**
     * While true, ticks still fire but leave restSeconds and the display unchanged.
     */
    private boolean restPaused;
    /**
     * True during rest and false during pause; it picks the "rest" or "pause" label sent in
     * ActionSwitchEvent.
     */
    private boolean inRest;
    /**
     * During rest, a tap anywhere on the view skips the remaining rest.
     */
    private final View.OnClickListener rootClickListener = v -> onRootClick();
    private final ScheduledExecutorService scheduler;
    /**
     * Must be set before the +20 s button is tapped, because the tap handler calls it directly.
     */
    CommentaryPlayer commentaryPlayer;

    public MottoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.motto_wrapper_in_training_new, this);
        // Focus lets the view receive the key events handled in onKeyDown.
        setFocusable(true);
        bindViews(this);
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        // Cancelled countdowns leave the queue at once. With the core timeout, the single thread
        // ends after one idle second, so no thread lingers between rests.
        executor.setRemoveOnCancelPolicy(true);
        executor.setKeepAliveTime(1000L, TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        scheduler = executor;
        explainWrapper.setOnClickListener(this::onRestClick);
    }

    private void onRootClick() {
        // Passes skip as true, because the user ended the rest early.
        stopRest(true);
    }

    /**
     * 获取到motto实体
     *
     * @return MottoEntity.MottoData
     */
    public MottoEntity.MottoData getSingleMottoData() {
        // Returns null until loadMotto has run.
        return motto;
    }

    public void setCommentaryMediaPlayerHelper(CommentaryPlayer commentaryPlayer) {
        this.commentaryPlayer = commentaryPlayer;
    }

    private void onRestClick(View v) {
        // Reports "rest" or "pause", depending on whether showRest or setDataForPause ran last.
        EventBus.getDefault().post(new ActionSwitchEvent(this.inRest ? "rest" : "pause"));
    }

    public void showRest(int restSeconds, BaseData baseData) {
        // Runs first so the motto and step preview are current before the rest panel appears.
        refreshData(baseData);
        this.inRest = true;
        // Shown for taps (hidden on TV, like the quit icon). The listener needs the text non-empty
        // and clears it, so the +20 s works once per rest.
        restTimeAddText.setText(R.string.training_rest_add_20s);
        restTimeAddText.setVisibility(ViewUtils.isTv() ? INVISIBLE : VISIBLE);
        pauseLayout.setVisibility(GONE);
        textWrapper.setVisibility(VISIBLE);
        normalRestLayout.setVisibility(VISIBLE);
        tapJumpText.setVisibility(VISIBLE);
        setOnClickListener(rootClickListener);
        previewTitle.setText(R.string.intl_next);

        this.restSeconds = restSeconds;

        // This first call shows the full count with a full ring, since the time left equals the
        // total; the task then ticks from one second later.
        setRestCountDown(restSeconds);
        startCountDown(restSeconds);
        updateLayoutForOrientation();
        // The listener is replaced on every rest, so it captures this rest's starting seconds and
        // baseData.
        restTimeAddText.setOnClickListener(v -> {
            // Inside the lambda, this refers to the MottoView, so this is the same monitor
            // stopRest holds, and a +20 tap cannot interleave with a stop.
            synchronized (this) {
            // countDownTask is null once the rest has stopped, so a late tap adds nothing.
            if (!TextUtils.isEmpty(restTimeAddText.getText()) && countDownTask != null) {
                restTimeAddText.setText("");
                countDownTask.cancel(true);
                this.restSeconds = this.restSeconds + 20;
                commentaryPlayer.shiftTicks(200);
                // Here restSeconds is the rest's original length and this.restSeconds is the time
                // left. Example: a 30 s rest tapped with 20 s left gives 40 s left and a ring
                // total of max(40, 50) = 50, so the ring shows 800 of 1000.
                int max = Math.max(this.restSeconds, restSeconds + 20);
                setRestCountDown(max);
                startCountDown(max);
                trackRestAdd(baseData);
            }
            }
        });
    }

    /**
     * totalSeconds is the ring's full count, not the remaining time. The first tick comes one
     * second after scheduling.
     */
    private void startCountDown(int totalSeconds) {
        countDownTask = scheduler.scheduleAtFixedRate(() -> tickCountDown(totalSeconds), 1000L, 1000L, TimeUnit
                .MILLISECONDS);
    }

    /**
     * Runs on the scheduler thread. Catching everything matters: an exception escaping a
     * fixed-rate task cancels all its later runs, which would freeze the countdown.
     */
    private void tickCountDown(int totalSeconds) {
        try {
            if (!restPaused) {
                restSeconds--;
                setRestCountDown(totalSeconds);
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }

    public MottoEntity.MottoData loadMotto(@NonNull String category) {
        this.motto = MottoProvider.INSTANCE.getMotto(getContext(), category);
        return this.motto;
    }


    private void setRestCountDown(final int totalSeconds) {
        // This may run on the scheduler thread, so the view update is posted to the main thread
        // and reads restSeconds only when it runs.
        restTimeText.post(() -> updateRestCount(totalSeconds));
        if (restSeconds <= 0) {
            // Skip is false here, because the countdown ran out on its own.
            stopRest(false);
        }
    }

    private void updateRestCount(int totalSeconds) {
        setProgressAnim(totalSeconds);
        restTimeText.setText(String.valueOf(restSeconds));
    }

    private void setProgressAnim(int totalSeconds) {
        //设置休息倒计时进度
        int progress = (int) ((restSeconds / (float) totalSeconds) * 1000);
        if (progress < 1000) {
            // Animates for one second, matching the tick interval, so the ring drains smoothly
            // between ticks.
            ObjectAnimator animation = ObjectAnimator.ofInt(restCircle, "progress", progress);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
            // Negative values are clamped to an empty ring.
            restCircle.setProgress(progress <= 0 ? 0 : progress);
        } else {
            // A full ring, as on the first call of a rest, is set without animation.
            restCircle.setProgress(progress);
        }
    }

    private synchronized void stopRest(boolean skip) {
        // Zeroing the count and nulling the task make repeated calls harmless: only the call that
        // finds a task posts the finish event.
        restSeconds = 0;
        if (countDownTask != null) {
            countDownTask.cancel(true);
            countDownTask = null;
            // Posted to the main thread, because this can be called from the scheduler thread.
            post(() -> postRestFinished(skip));
        }
    }

    private static void postRestFinished(boolean skip) {
        EventBus.getDefault().post(new RestFinishEvent(skip));
    }

    public void setDataForPause(BaseData baseData) {
        // Cleared before the panel is filled, so key presses and taps on the explain area report
        // pause.
        inRest = false;
        refreshData(baseData);
        pauseLayout.setVisibility(VISIBLE);
        textWrapper.setVisibility(VISIBLE);
        normalRestLayout.setVisibility(GONE);
        tapJumpText.setVisibility(GONE);
        previewTitle.setText(R.string.intl_current);
        // No root tap handler while paused, so tapping the panel ends nothing; the pause icon and
        // the keys resume training instead.
        setOnClickListener(null);

        pauseIcon.setOnClickListener(MottoView::postResumeEvent);
        updateLayoutForOrientation();
    }

    private static void postResumeEvent(View view) {
        EventBus.getDefault().post(new TrainingResumeEvent());
    }

    private void refreshData(BaseData baseData) {
        bindMottoContent();
        setPreview(baseData);
    }

    private void setPreview(@NonNull BaseData baseData) {
        //预览背景图
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textWrapper.getLayoutParams();
        params1.topMargin = ViewUtils.dpToPx(getContext(), 20);
        textWrapper.setLayoutParams(params1);
        // The preview shows the current step; its title reads next during rest and current during
        // pause.
        DailyStep dailyStep = baseData.getCurrStep();
        previewDetail.setText(baseData.getActionNameToShowInMotto(dailyStep));
        previewImage.loadUrl(baseData.getPreviewImage(dailyStep));
    }

    private void bindMottoContent() {
        // With no motto loaded, the texts keep whatever they showed before and no show event is
        // logged.
        if (this.motto != null) {
            mottoContent.setText(this.motto.getContent());
            authorView.setText("   ——" + this.motto.getAuthor());
            // Logged every time the panel is filled, so the same motto can be logged several
            // times.
            trackMottoShow(this.motto);
        }
    }

    public void setRestPause(boolean restPaused) {
        this.restPaused = restPaused;
    }

    private void trackMottoShow(MottoEntity.MottoData motto) {
        Map<String, Object> map = new HashMap<>();
        map.put("motto_id", motto.get_id());
        Analytics.logEvent("training_motto_show", map);
    }

    public void updateLayoutForOrientation() {
        // Called from showRest and setDataForPause, so margins and sizes match the current
        // orientation each time; landscape uses the smaller values.
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textWrapper.getLayoutParams();
        layoutParams.topMargin = ViewUtils.dpToPx(getContext(), isLand ? 14 : 50);
        layoutParams.leftMargin = layoutParams.rightMargin = ViewUtils.dpToPx(getContext(), isLand ? 95 : 47.5f);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) explainWrapper.getLayoutParams();
        layoutParams2.bottomMargin = ViewUtils.dpToPx(getContext(), isLand ? 25 : 40);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tapJumpText.getLayoutParams();
        layoutParams3.bottomMargin = ViewUtils.dpToPx(getContext(), isLand ? 8 : 18);

        restTimeText.setTextSize(isLand ? 80 : 100);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) restCircle.getLayoutParams();
        layoutParams4.width = layoutParams4.height = ViewUtils.dpToPx(getContext(), isLand ? 120 : 160);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) restTimeAddText.getLayoutParams();
        layoutParams5.width = layoutParams5.height = ViewUtils.dpToPx(getContext(), isLand ? 120 : 160);
        // The params above are edited in place, so this one layout request applies all of them.
        requestLayout();
    }

    private void bindViews(View view) {
        mottoContent = view.findViewById(R.id.motto_content);
        authorView = view.findViewById(R.id.motto_author);
        textWrapper = view.findViewById(R.id.motto_text_wrapper);
        previewImage = view.findViewById(R.id.motto_preview_image);
        previewTitle = view.findViewById(R.id.motto_preview_title);
        previewDetail = view.findViewById(R.id.motto_preview_detail);
        explainWrapper = view.findViewById(R.id.motto_explain_wrapper);
        pauseIcon = view.findViewById(R.id.pause_icon_play);
        pauseLayout = view.findViewById(R.id.pause_in_motto);

        //rest
        restCircle = findViewById(R.id.rest_circleview);
        normalRestLayout = findViewById(R.id.normal_rest_in_motto);
        tapJumpText = findViewById(R.id.text_tap_jump);
        restTimeText = findViewById(R.id.text_rest_time);
        restTimeAddText = findViewById(R.id.text_rest_time_add);
        quitIcon = findViewById(R.id.quit_icon_play);
        // The quit icon is left out on TV.
        quitIcon.setVisibility(ViewUtils.isTv() ? GONE : VISIBLE);
        //rest

        applyThemeColors();
    }

    private void applyThemeColors() {
        if (AppVariant.INSTANCE.isWomenApp()) {
            findViewById(R.id.motto_top_mask).setVisibility(VISIBLE);
            int color = ContextCompat.getColor(getContext(), R.color.white);
            restTimeText.setTextColor(color);
            restTimeAddText.setTextColor(color);
            restCircle.setRoundProgressColor(ContextCompat.getColor(getContext(), R.color.white));
            // This runs from the constructor, before the view has a parent, so getRootView()
            // returns this view and the colour lands on its own background.
            getRootView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.women_pink));
            quitIcon.setImageResource(R.drawable.btn_training_exit);
            pauseIcon.setImageResource(R.drawable.btn_training_resume);
            previewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_33));
            previewDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_66));
            findViewById(R.id.layout_motto_next).setBackgroundColor(color);
        } else {
            getRootView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purple));
        }
    }

    private void trackRestAdd(BaseData baseData) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("workout_id", baseData.getDailyWorkout().get_id());
        // A missing last step is logged with an empty step id.
        param.put("step_id", baseData.getLastStep() == null ? "" : baseData.getLastStep().getId());
        Analytics.logEvent("training_rest_add20s", param);
    }

    @Override public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (ViewUtils.isTv()) {
            // On TV, back, play, play/pause, centre and enter resume from pause or skip the rest,
            // while menu and D-pad down post the same switch event as the explain area.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (pauseLayout.getVisibility() == VISIBLE) {
                        EventBus.getDefault().post(new TrainingResumeEvent());
                    } else {
                        // Does nothing unless a countdown is running.
                        stopRest(true);
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    postRestOrPauseEvent();
                    break;
                default:
                    break;
            }
        } else {
            // On other devices only back is handled, with the same choice between resuming and
            // skipping.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (pauseLayout.getVisibility() == VISIBLE) {
                    EventBus.getDefault().post(new TrainingResumeEvent());
                } else {
                    stopRest(true);

                }
            }
        }
        // Every key also goes on to the default handling; this method does not consume any of
        // them.
        return super.onKeyDown(keyCode, event);
    }

    private void postRestOrPauseEvent() {
        String type = inRest ? "rest" : "pause";
        EventBus.getDefault().post(new ActionSwitchEvent(type));
    }
}
