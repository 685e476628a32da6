/*
 * Base activity for login and registration screens that moves a wrapper layout up when the soft
 * keyboard would cover the form. Subclasses name three views: the one to keep visible, the input
 * whose focus changes trigger a check, and the submit button whose bottom must clear the keyboard.
 * Keyboard events and focus changes both go through postScroll, which debounces into
 * scrollToFocus. That computes a negative top margin and animates the wrapper to it, or back to
 * zero when the keyboard closes or focus leaves.
 */
package com.gartetro.keep.intl.account.login.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.KeyboardStateMonitor;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.intl.account.R;

public abstract class RegisterCanScrollActivity extends BaseCompatActivity {

    private KeyboardStateMonitor keyboardWatcher;
    private boolean keyboardShown;
    private int keyboardHeight;
    private Runnable scrollRunnable;
    private final Handler scrollHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is posted so it runs after the subclass's onCreate has found its views; called
        // directly, getFocusInputView would still return null.
        new Handler().post(this::initKeyboardListener);
        scrollRunnable = this::scrollToFocus;
    }

    private void onFocusChanged(View focusView, boolean hasFocus) {
        postScroll();
    }

    private void initKeyboardListener() {
        getFocusInputView().setOnFocusChangeListener(this::onFocusChanged);

        keyboardWatcher = new KeyboardStateMonitor(this, this::onKeyboardChanged);
    }

    protected abstract View getScrollFocusView();

    protected abstract View getFocusInputView();

    protected abstract View getSubmitButtonView();

    private void onKeyboardChanged(boolean isOpen, int keyboardHeight) {
        keyboardShown = isOpen;
        this.keyboardHeight = keyboardHeight;
        postScroll();
    }

    private void postScroll() {
        // Removing the pending run first collapses bursts of keyboard and focus events into one
        // scroll, 10 ms after the last event.
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.postDelayed(scrollRunnable, 10L);
    }

    private void scrollToFocus() {
        ViewGroup root = findViewById(R.id.wrapper_can_scroll_in_login_and_register);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        if (keyboardShown && getScrollFocusView().hasFocus()) {
            if (getSubmitBottom() > keyboardHeight) {
                // The shift is the smaller of the focus view's top and how far the submit bottom
                // overlaps the keyboard, so the focus view is not pushed off the top. Example:
                // focus top 400, submit bottom 1200, keyboard 900 gives -min(400, 300) = -300.
                int targetTopMargin = -Math.min(getFocusViewTop(), getSubmitBottom() - keyboardHeight);
                // A zero result means no further shift is needed, so the current margin is kept.
                if (targetTopMargin != 0) {
                    animateTopMargin(root, layoutParams, targetTopMargin);
                }
            }
        } else {
            animateTopMargin(root, layoutParams, 0);
        }
    }

    private void animateTopMargin(ViewGroup root, RelativeLayout.LayoutParams layoutParams, int targetTopMargin) {
        if (layoutParams.topMargin != targetTopMargin) {
            // Positions were measured with the current shift already applied, so a further
            // negative target is added to it. For example, a margin of -300 and a target of -50
            // animate to -350.
            if (layoutParams.topMargin < 0 && targetTopMargin < 0) {
                targetTopMargin = targetTopMargin + layoutParams.topMargin;
            }
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.topMargin, targetTopMargin);
            animator.addUpdateListener(animation -> applyAnimatedMargin(layoutParams, root, animation));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(150L);
            animator.start();
        }
    }

    private static void applyAnimatedMargin(RelativeLayout.LayoutParams layoutParams, ViewGroup root, ValueAnimator animation) {
        // Each animated value is written into the shared LayoutParams, and the layout request
        // makes the wrapper move frame by frame.
        layoutParams.topMargin = (int) animation.getAnimatedValue();
        root.requestLayout();
    }

    private int getFocusViewTop() {
        return getViewTopOnScreen(getScrollFocusView());
    }

    private int getViewTopOnScreen(View view) {
        int[] position = new int[]{-1, -1};
        view.getLocationOnScreen(position);
        return position[1];
    }

    private int getSubmitBottom() {
        // Screen bottom of the submit button plus 20dp of clearance.
        return getViewTopOnScreen(getSubmitButtonView()) + getSubmitButtonView().getHeight() + ViewUtils.dpToPx(getSubmitButtonView().getContext(), 20.0F);
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before the posted setup has run.
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
        }
        super.onDestroy();
    }
}
