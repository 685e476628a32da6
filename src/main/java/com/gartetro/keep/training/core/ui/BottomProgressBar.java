/*
 * Draws the training progress bar along the bottom of the screen, with thin marks where each
 * workout step ends. buildSegments must run before updateProgress. It fills two parallel lists,
 * one holding each step's start position and one its single-group share, both as fractions of the
 * total workout duration, and it adds the marks as child views. updateProgress turns the current
 * step, group and elapsed seconds into a value scaled by 1000, then either sets it or animates to
 * it. pauseAnimation and resumeAnimation hold and replay that animation.
 */
package com.gartetro.keep.training.core.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;

import java.util.ArrayList;

public class BottomProgressBar extends FrameLayout {
    private ProgressBar progressBar;
    /**
     * For each step, the duration of one group divided by the total workout duration, indexed by
     * action index in step with stepStarts.
     */
    private final ArrayList<Double> stepWeights = new ArrayList<>();
    /**
     * For each step, the fraction of total time that passes before it starts: every earlier step's
     * duration times its group count.
     */
    private final ArrayList<Double> stepStarts = new ArrayList<>();
    private boolean darkTheme;
    private ObjectAnimator animator;
    /**
     * Play time captured by pauseAnimation; updateProgress resets it to zero, so a resume after a
     * new update replays from the beginning.
     */
    private long savedPlayTime; // in millis

    public BottomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation finishes, which is why updateProgress checks it.
        progressBar = findViewById(R.id.progressbar_in_training);
        if (AppVariant.INSTANCE.isWomenApp()) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_in_train_women));
        }
    }

    public void setData(BaseData baseData) {
        // Reuses the theme from the last buildSegments call, or false if there was none.
        buildSegments(baseData, darkTheme);
    }

    public void updateProgress(BaseData baseData, int secondPassed, boolean animNeeded) {
        savedPlayTime = 0L;
        if (progressBar != null) {
            int idx = baseData.getCurrentActionIndex();
            double start = stepStarts.get(idx);
            // Worked example: a start of 0.2, a weight of 0.05, group index 2, 10 seconds passed
            // and a getCurrStepTimes of 20 give 1000 × (0.2 + 0.1 + 0.025) = 325. The lookups
            // throw if idx has no entry, so buildSegments must already have run for this workout.
            int val = (int) (1000L * (start + baseData.getCurrentGroupIndex() * stepWeights.get(idx) + secondPassed * stepWeights
                    .get(idx) / baseData.getCurrStepTimes()));

            if (animator != null) {
                // Jumps the bar to the previous animation's target before cancelling, so the new
                // animation starts from where the old one was heading rather than from a midway
                // value.
                animator.setupEndValues();
                animator.cancel();
            }
            if (animNeeded) {
                // Given a single value, the animator reads the bar's current progress as its start
                // value when it starts.
                animator = ObjectAnimator.ofInt(progressBar, "progress", val);
                animator.setDuration(baseData.getAverageCountTime());
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            } else {
                progressBar.setProgress(val);
            }
        }
    }

    @SuppressWarnings("unchecked") public void buildSegments(BaseData baseData, boolean darkTheme) {
        this.darkTheme = darkTheme;
        Context context = getContext();
        setBackgroundResource(darkTheme ? R.color.dark_brown_purple_20 : R.color.black_10);
        //Remove all children except progress bar.
        while (getChildCount() > 1) {
            // Marks are always inserted at index 0, so the progress bar stays the last child and
            // is the one left behind.
            removeViewAt(0);
        }

        int scrWidth = ViewUtils.getScreenWidth(context);
        double totalTime = baseData.getTotalDurationInMilliseconds();
        double time = 0L;
        int n = baseData.getDailyWorkout().getSteps().size();
        stepStarts.clear();
        stepWeights.clear();
        for (int i = 0; i < n; i++) {
            DailyStep step = baseData.getDailyWorkout().getSteps().get(i);
            // Recorded before time grows, so each start excludes the step's own length.
            stepStarts.add(time / totalTime);
            stepWeights.add(baseData.getStepDuration(step) / totalTime);
            // The last step gets its fractions but no mark, because its end is the end of the bar.
            if (i == baseData.getDailyWorkout().getSteps().size() - 1) {
                break;
            }
            // Full step length: one group's duration times the number of groups.
            double intervalTime = baseData.getStepDuration(step) * baseData.getGroupNumberInAction(step);
            if (baseData.isNeedProgressBarScale()) {
                //Bottom progress mark.
                LinearLayout progressMark = new LinearLayout(context);
                progressMark.setBackgroundResource(darkTheme ? R.color.black_10 : R.color.white_40);
                progressMark.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                progressMark.setLayoutParams(layoutParams);

                LayoutParams flParams = new LayoutParams(ViewUtils.dpToPx(context, 1), LayoutParams.MATCH_PARENT);
                // Centres the 1 dp mark on the step's end. On a 1080 px screen, a step ending at a
                // quarter of the total gives 270 px less half a dp.
                flParams.leftMargin = (int) (scrWidth * (time + intervalTime) / totalTime - ViewUtils.dpToPx(context, 0.5f));

                // Index 0 puts each mark before the progress bar in drawing order and lets the
                // removal loop above find it.
                addView(progressMark, 0, flParams);
            }
            time += intervalTime;
        }
    }

    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            // Cancel leaves the bar where it is, and the saved play time lets resume continue from
            // the same point.
            savedPlayTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
    }

    public void resumeAnimation() {
        if (animator != null) {
            // start() rewinds to the beginning, so the seek to the saved time has to come after
            // it.
            animator.start();
            animator.setCurrentPlayTime(savedPlayTime);
        }
    }
}
