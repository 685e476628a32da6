/*
 * Coordinates two rulers, one for time and one for counts, with a tab label above each, and lets
 * the user switch between them while tracking which one is active. bind builds a sub-presenter for
 * each ruler and wires the tab and name clicks. It then picks the starting ruler from the saved
 * type or the model's ruler type, and posts a restore of the saved scale onto that ruler.
 * Switching moves the tab labels, cross-fades the two rulers and restyles the labels. The selected
 * flags on the ruler views guard against repeated switches, and the public getters read back the
 * chosen type and rounded ruler values.
 */
package com.gartetro.feature.workout.action.mvp.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.helper.RulerHelper;
import com.gartetro.feature.workout.action.mvp.model.ActionRulerWrapperModel;
import com.gartetro.feature.workout.action.mvp.view.ActionRulerWrapperView;
import com.gartetro.keep.common.listeners.AnimatorListener;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.utils.AnimatorUtils;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.schema.SchemaRouter2;

import java.util.HashMap;
import java.util.Map;

public class ActionRulerWrapperPresenter extends BasePresenter<ActionRulerWrapperView, ActionRulerWrapperModel> {

    /**
     * Created anew on every bind; the scale getters dereference them, so calling a getter before
     * bind throws a NullPointerException.
     */
    private ActionRulerTimePresenter timePresenter;
    private ActionRulerNumberPresenter numberPresenter;
    /**
     * Set to TYPE_RULER_TIMES when the number ruler is switched in and to TYPE_RULER_COUNTDOWN
     * when the time ruler is; before any switch it holds the saved or model type as-is.
     */
    private int selectedType;
    /**
     * Scale written onto whichever ruler postScaleRestore picks.
     */
    private int initialScale;

    public ActionRulerWrapperPresenter(ActionRulerWrapperView view) {
        super(view);
    }

    @Override
    public void bind(final ActionRulerWrapperModel model) {
        // Order matters: the sub-presenters and click listeners must exist before applyInitialType
        // starts switching rulers and posting restores.
        initPresenters();
        bindClickListeners(model);
        applyInitialType(model);
    }

    public int getSelectedType() {
        return selectedType;
    }

    /**
     * Math.round turns the ruler's float value into an int, so 12.5 reports 13 and 12.4 reports
     * 12.
     */
    public int getTimeScale() {
        return Math.round(timePresenter.getCurrentValue());
    }

    public int getNumberScale() {
        return Math.round(numberPresenter.getCurrentValue());
    }

    public int getTimeMaxScale() {
        return Math.round(timePresenter.getGoalSeconds());
    }

    public int getNumberMaxScale() {
        return Math.round(numberPresenter.getGoalValue());
    }

    private void applyInitialType(ActionRulerWrapperModel model) {
        // Times: number only, countdown: time only, countdown times: time ruler hidden
        selectedType = model.getSavedType() == 0 ? model.getRulerType() : model.getSavedType();
        // The saved value is the scale put back onto the chosen ruler once it has been laid out.
        initialScale = model.getSavedValue();
        // Hiding is driven by the model's ruler type, not by selectedType, so a saved type cannot
        // bring back a tab the ruler type hides.
        switch (model.getRulerType()) {
            case RulerHelper.TYPE_RULER_TIMES:
                hideTimeType();
                break;
            case RulerHelper.TYPE_RULER_COUNTDOWN:
                hideNumberType();
                break;
            case RulerHelper.TYPE_RULER_COUNTDOWN_TIMES:
                hideTimeRulerAnimated();
                break;
            default:
                break;
        }
        // Runs after the hiding above, so a posted restore can still switch rulers once the tabs
        // have a width.
        postScaleRestore();
    }

    private void initPresenters() {
        timePresenter = new ActionRulerTimePresenter(view.getRulerTimeView());
        timePresenter.bind(null);

        numberPresenter = new ActionRulerNumberPresenter(view.getRulerNumberView());
        numberPresenter.bind(null);
    }

    private void bindClickListeners(ActionRulerWrapperModel model) {
        // The time tab selects the countdown ruler and the number tab selects the times ruler;
        // each click also logs the new type.
        view.getTextRulerTypeTime().setOnClickListener(v -> onCountdownClick(model, v));
        view.getTextRulerTypeNumber().setOnClickListener(v -> onTimesClick(model, v));
        // Action names are shown and clickable only when the model asks for them; otherwise they
        // keep their layout visibility.
        if (model.isActionNameShown()) {
            view.getRulerTimeView().getTextActionName().setVisibility(View.VISIBLE);
            view.getRulerNumberView().getTextActionName().setVisibility(View.VISIBLE);
            view.getRulerTimeView().getTextActionName().setText(model.getExerciseName());
            view.getRulerNumberView().getTextActionName().setText(model.getExerciseName());

            view.getRulerTimeView().getTextActionName().setOnClickListener(v -> onTimeNameClick(model, v));
            view.getRulerNumberView().getTextActionName().setOnClickListener(v -> onNumberNameClick(model, v));
        }
    }

    private void onCountdownClick(ActionRulerWrapperModel model, View v) {
        switchToTime();
        trackTypeChange(model, "countdown");
    }

    private void onTimesClick(ActionRulerWrapperModel model, View v) {
        switchToNumber();
        trackTypeChange(model, "times");
    }

    private void onTimeNameClick(ActionRulerWrapperModel model, View v) {
        openSchema(model.getExerciseId());
    }

    private void onNumberNameClick(ActionRulerWrapperModel model, View v) {
        openSchema(model.getExerciseId());
    }

    /**
     * The exercise id is passed to the router as the schema string.
     */
    private void openSchema(String schema) {
        SchemaRouter2.INSTANCE.openSchema(view.getContext(), schema);
    }

    private void trackTypeChange(ActionRulerWrapperModel model, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("exercise_id", model.getExerciseId());
        params.put("exercise_name", model.getExerciseName());
        Analytics.logEvent("change_usetype_click", params);
    }

    private void postScaleRestore() {
        // Any type other than countdown, including 0, restores the number ruler.
        if (selectedType == RulerHelper.TYPE_RULER_COUNTDOWN) {
            view.getRulerTimeView().post(this::restoreTimeRuler);
        } else {
            view.getRulerNumberView().post(this::restoreNumberRuler);
        }
    }

    private void restoreTimeRuler() {
        // The scale is set before switching, and the switch is skipped if this ruler is already
        // selected.
        view.getRulerTimeView().getRuler().setCurrentScale(initialScale);
        switchToTime();
    }

    private void restoreNumberRuler() {
        view.getRulerNumberView().getRuler().setCurrentScale(initialScale);
        switchToNumber();
    }

    private void hideTimeType() {
        view.getTextRulerTypeTime().setVisibility(View.INVISIBLE);
        switchToNumber();
    }

    private void hideNumberType() {
        view.getTextRulerTypeNumber().setVisibility(View.INVISIBLE);
        switchToTime();
    }

    private void switchToNumber() {
        // Re-selecting the visible number ruler returns early, so repeated taps do not restart the
        // animations.
        if (view.getRulerNumberView().isSelected()) {
            return;
        }

        selectedType = RulerHelper.TYPE_RULER_TIMES;
        // Both tabs slide back to a translationX of 0, undoing the left shift applied by
        // switchToTime.
        animateSlide(view.getTextRulerTypeTime());
        animateSlide(view.getTextRulerTypeNumber());
        applyNumberSelection();
    }

    private void switchToTime() {
        // Before layout the number tab reports a width of 0 and no offset can be computed, so the
        // switch is skipped. The posted restore tries again later.
        if (view.getRulerTimeView().isSelected() || view.getTextRulerTypeNumber().getWidth() == 0) {
            return;
        }

        selectedType = RulerHelper.TYPE_RULER_COUNTDOWN;

        // Both tabs shift left by twice the number tab's width, for example 60 px gives -120 px,
        // at unchanged scale over 300 ms.
        int translateOffset = view.getTextRulerTypeNumber().getWidth() * 2;
        AnimatorUtils.animateScaleAndTranslate(view.getTextRulerTypeTime(), 0, -translateOffset, 1, 1, 300);
        AnimatorUtils.animateScaleAndTranslate(view.getTextRulerTypeNumber(), 0, -translateOffset, 1, 1, 300);
        applyTimeSelection();
    }

    private void applyTimeSelection() {
        // These selected flags are what switchToNumber and switchToTime test to skip a redundant
        // switch.
        view.getRulerTimeView().setSelected(true);
        view.getRulerNumberView().setSelected(false);
        // fade show time ruler
        animateShowTab(view.getRulerTimeView(), view.getTextRulerTypeTime());
        // fade hide number ruler
        animateHideTab(view.getRulerNumberView(), view.getTextRulerTypeNumber());
    }

    private void applyNumberSelection() {
        view.getRulerTimeView().setSelected(false);
        view.getRulerNumberView().setSelected(true);
        // fade show number ruler
        animateShowTab(view.getRulerNumberView(), view.getTextRulerTypeNumber());
        // fade hide time ruler
        animateHideTab(view.getRulerTimeView(), view.getTextRulerTypeTime());
    }

    private void animateShowTab(final View rulerView, final TextView tabText) {
        // The ruler is made visible before the 0 to 1 fade so the fade can be seen. At the end its
        // tab gets the active style of 16 sp in gray_33.
        rulerView.setVisibility(View.VISIBLE);
        AnimatorUtils.animateAlpha(rulerView, 0, 1, 300, new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rulerView.setVisibility(View.VISIBLE);
                setTabTextStyle(tabText, 16.0F, R.color.gray_33);
            }
        });
    }

    private void animateHideTab(final View rulerView, final TextView tabText) {
        // The fade starts from the current alpha, so a ruler caught mid-fade does not jump. At the
        // end it becomes GONE and its tab gets the inactive style of 14 sp in gray_99.
        AnimatorUtils.animateAlpha(rulerView, rulerView.getAlpha(), 0, 300, new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rulerView.setVisibility(View.GONE);
                setTabTextStyle(tabText, 14.0F, R.color.gray_99);
            }
        });
    }

    private void hideTimeRulerAnimated() {
        // The time ruler is zeroed, then faded out in 10 ms and marked GONE and unselected, so the
        // number ruler is what remains shown.
        view.getRulerTimeView().getRuler().setCurrentScale(0);
        view.getRulerTimeView().animate().alphaBy(1).alpha(0).setDuration(10).setListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getRulerTimeView().setVisibility(View.GONE);
                view.getRulerTimeView().setSelected(false);
            }
        }).start();
    }

    private void setTabTextStyle(TextView textView, float textSize, @ColorRes int colorRes) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        textView.setTextSize(textSize);
        textView.setTextColor(ResourceHelper.getColor(colorRes));
    }

    private void animateSlide(View view) {
        // Animates translationX from wherever the view is back to 0 over 300 ms, easing in and
        // out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

}
