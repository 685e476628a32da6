/*
 * Base class for the two training cards. It binds shared controls by id from a parent layout,
 * starts a chronometer on construction, and offers update methods that TrainingViewController
 * calls on both cards at once. The constructor calls the overridable bindViews, which calls the
 * overridable updateVolumeVisibility, before any subclass constructor body or field initializer
 * runs. So subclass fields set in bindViews must have no initializer, and overrides reached there
 * may only use views that are already bound.
 */
package com.gartetro.keep.training.core.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import android.animation.AnimatorListenerAdapter;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.uilib.PausableChronometer;
import com.gartetro.keep.commonui.widget.KeepTipsView;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.data.model.training.UnitDataForTrain;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;

import java.util.List;

abstract class TrainingCardView {

    /**
     * showEquipment inflates each equipment entry from this layout and looks up its name, value
     * and unit views inside it.
     */
    @LayoutRes
    public abstract int getLayoutRes();

    protected final
    @NonNull
    Context context;
    protected final BaseData baseData;

    TextView actionStepText;
    TextView actionNameText;
    ImageView lockButton;
    ImageView playPreButton;
    ImageView playNextButton;
    ImageView fullscreenButton;
    TextView currIndexText;
    TextView currSumText;
    TextView previewText;
    TextView countDownText;
    private ImageView volumeButton;
    private LinearLayout equipmentLayout;
    private PausableChronometer timer;

    TrainingCardView(RelativeLayout parent, BaseData baseData) {
        this.baseData = baseData;
        context = parent.getContext();
        // Views must be bound before the timer is touched below, since the timer is one of them.
        bindViews(parent);
        // The total time from BaseData is multiplied by 1000 before it is handed to the
        // chronometer. The chronometer then starts at once, so each card's timer runs from
        // construction.
        timer.setCurrentTime(baseData.getTotalTimes() * 1000);
        timer.startWithoutOffset();
    }

    public int getElapsedSeconds() {
        return timer.getTimerSecond();
    }

    public void showTotalSum() {
        countDownText.setText(baseData.getCurrTotalSum());
        countDownText.setVisibility(View.VISIBLE);
        currIndexText.setVisibility(View.GONE);
        currSumText.setVisibility(View.GONE);
    }

    public void showEquipment(DailyStep step) {
        equipmentLayout.removeAllViews();
        // Visibility follows BaseData's current step, not the step passed in. The list is cleared
        // first, so repeated calls replace the entries instead of stacking them, and a null list
        // leaves the layout empty.
        boolean currISCover = baseData.getCurrStep().isVideoCover();
        equipmentLayout.setVisibility(currISCover ? View.VISIBLE : View.GONE);
        List<UnitDataForTrain> equipmentInfoList = baseData.getEquipmentInfoList(step);
        if (equipmentInfoList != null) {
            for (UnitDataForTrain workoutDataForEquipment : equipmentInfoList) {
                equipmentLayout.addView(createEquipmentView(workoutDataForEquipment, getLayoutRes()));
            }
        }
    }

    @NonNull
    private View createEquipmentView(UnitDataForTrain unit, @LayoutRes int layout) {
        View equipmentView = ViewUtils.inflate4(context, layout);
        TextView equipmentName = equipmentView.findViewById(R.id.equipment_name);
        TextView equipmentValue = equipmentView.findViewById(R.id.equipment_value);
        TextView equipmentUnit = equipmentView.findViewById(R.id.equipment_unit);

        equipmentName.setText(unit.getDisplayName());
        equipmentValue.setText(String.valueOf(unit.getValue()));

        // A degree sign is drawn at 35 dip; every other unit is drawn at 20.
        boolean isDegree = "°".equals(unit.getDisplayUnit());
        equipmentUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isDegree ? 35 : 20);
        equipmentUnit.setText(unit.getDisplayUnit());

        return equipmentView;
    }

    public void stopTimer() {
        timer.stop();
    }

    public void updateActionText(DailyStep step) {
        float fontSize = 16f;
        final float LIMIT_CHAR_NUM = 20;
        final int LIMIT_SCREEN_WIDTH = 320;
        // Names shorter than 20 characters get 18 dip on screens wider than 320 dp; everything
        // else gets 16. A 360 dp screen with a 7-letter name gives 18, while a screen of exactly
        // 320 dp stays at 16.
        if (ViewUtils.getScreenWidthDp(context) > LIMIT_SCREEN_WIDTH
                && step.getExercise().getName().length() < LIMIT_CHAR_NUM) {
            fontSize = 18f;
        }
        actionStepText.setText(baseData.getActionStep(step));
        actionNameText.setText(step.getExercise().getName());
        actionNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void updateNavButtons() {
        playPreButton.setEnabled(!baseData.isFirstStep());
        playNextButton.setEnabled(!baseData.isLastStep());
    }

    public void showCountDown() {
        countDownText.setVisibility(View.GONE);
        currIndexText.setVisibility(View.VISIBLE);
        currSumText.setVisibility(View.VISIBLE);
    }

    public void updateCountText(int currCount) {
        currIndexText.setText(String.valueOf(currCount));
        currSumText.setText(baseData.getCurrSumToShow());
    }

    public void updateLockState(boolean isLocked) {
        // While locked, the preview label is hidden and updateVolumeVisibility hides the volume,
        // lock and fullscreen buttons. Unlocking reverses both.
        previewText.setVisibility(isLocked ? View.GONE : View.VISIBLE);
        updateVolumeVisibility(isLocked);
    }

    public void startTimer() {
        timer.start();
    }

    public void onStepChanged() {
    }

    public void onProgressUpdate(int progress) {
    }

    protected void bindViews(View parent) {
        actionStepText = parent.findViewById(R.id.text_action_step_in_training);
        actionNameText = parent.findViewById(R.id.text_action_name_in_training);
        volumeButton = parent.findViewById(R.id.btn_volume_in_training);
        fullscreenButton = parent.findViewById(R.id.btn_fullscreen_in_training);
        currIndexText = parent.findViewById(R.id.text_curr_index_in_training);
        currSumText = parent.findViewById(R.id.text_curr_sum_in_training);
        countDownText = parent.findViewById(R.id.text_curr_count_down_in_training);
        timer = parent.findViewById(R.id.total_timer_in_training);
        lockButton = parent.findViewById(R.id.btn_lock_in_training);
        equipmentLayout = parent.findViewById(R.id.list_equipment_cover_in_training);
        playPreButton = parent.findViewById(R.id.btn_play_pre_in_training);
        playNextButton = parent.findViewById(R.id.btn_play_next_in_training);
        previewText = parent.findViewById(R.id.text_preview_in_training);
        showMusicTips(parent);
        boolean isTv = ViewUtils.isTv();
        // On TV the flag is true, so the controls start hidden as if the card were locked.
        updateVolumeVisibility(isTv);
    }

    // Shows the music tips only once
    private void showMusicTips(View parent) {
        // TrainingViewController.setup builds the portrait card first, so that card is the first
        // to reach this check while the flag is unset.
        if (!PreferenceHub.INSTANCE.getNotDeleteWhenLogoutDataProvider().isTrainingMusicTips()) {
            KeepTipsView tipsView = parent.findViewById(R.id.music_tips);
            tipsView.show();
            PreferenceHub.INSTANCE.getNotDeleteWhenLogoutDataProvider().setTrainingMusicTips(true);
            PreferenceHub.INSTANCE.getNotDeleteWhenLogoutDataProvider().save();
        }
    }

    void updateVolumeVisibility(boolean isLocked) {
        // TV hides the controls whatever the lock state. Fullscreen is offered only for workouts
        // that are neither full video nor in normal mode.
        if (isLocked || ViewUtils.isTv()) {
            volumeButton.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
        } else {
            if (!baseData.isFullVideo() && !baseData.isModeByNormal()) {
                showView(fullscreenButton);
            }
            showView(volumeButton);
            showView(lockButton);
        }
    }

    void showView(View view) {
        // Alpha is reset because fadeOutView leaves a view at alpha 0 when it hides it.
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);
    }

    void fadeOutView(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs if the animation is cancelled, so the view ends up GONE either way.
                view.setVisibility(View.GONE);
            }
        });
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

}
