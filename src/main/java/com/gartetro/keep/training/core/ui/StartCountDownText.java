/*
 * Shows the pre-training countdown as a single number that fades in each time showCount is called.
 * Counts of zero or less are ignored, and the number disappears once the count of 1 finishes
 * animating. Women and yoga variants get their own text colour; other variants keep the colour
 * from the layout.
 */
package com.gartetro.keep.training.core.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import android.animation.AnimatorListenerAdapter;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.training.R;

public class StartCountDownText extends LinearLayout {

    private TextView countDownText;

    public StartCountDownText(Context context) {
        this(context, null);
    }

    public StartCountDownText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wrapper_start_count_down_text, this);
        countDownText = findViewById(R.id.text_count_down_in_training);
        if (AppVariant.INSTANCE.isWomenApp()) {
            countDownText.setTextColor(ContextCompat.getColor(context, R.color.women_pink));
        } else if (AppVariant.INSTANCE.isYogaApp()) {
            countDownText.setTextColor(ContextCompat.getColor(context, R.color.yoga_green));
        }
    }

    public void showCount(final int count) {
        // Zero and negative counts change nothing, so the last number shown stays on screen.
        if (count > 0) {
            countDownText.setText(String.valueOf(count));
            animateCount(countDownText, count);
        }
    }

    public void hide() {
        countDownText.setVisibility(GONE);
    }

    private void animateCount(final View view, final int count) {
        // Each call starts a new animator and does not cancel an earlier one that may still be
        // running.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(1000);
        // The overshoot interpolator briefly pushes alpha past 1 before it settles, so each number
        // pops in.
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Needed because hide(), or the end of an earlier count of 1, may have left the
                // view gone.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the final count hides the number, and only after its full one-second fade.
                if (count == 1) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
