/*
 * Detects the soft keyboard showing or hiding by watching layout passes of the activity's root
 * content view and comparing the window's visible height with the full root height. Changes are
 * reported to a listener with the height left for content, and release clears the listener and
 * view.
 */
package com.gartetro.keep.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听键盘变化.
 */
public class KeyboardStateMonitor {

    private OnKeyboardStateListener callback;
    private int lastHeight;
    private View contentView;

    public KeyboardStateMonitor(Activity activity, OnKeyboardStateListener callback) {
        this.callback = callback;
        // Watches the first child of the content frame, so the activity must already have its
        // content view set.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardState();
            }
        });
    }

    private void checkKeyboardState() {
        if (contentView == null || contentView.getRootView() == null) {
            return;
        }

        int height = getVisibleHeight();
        // Reports only when the visible height changes; lastHeight starts at zero, so the first
        // layout pass always reports.
        if (height != lastHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int diff = rootHeight - height;

            // More than a quarter of the root hidden counts as the keyboard: with a root of 2000
            // and a visible height of 1200, the 800 difference exceeds 500, reporting true with
            // height 1200.
            if (diff > rootHeight / 4) {
                callback.onStateChange(true, rootHeight - diff);
            } else {
                callback.onStateChange(false, rootHeight);
            }

            lastHeight = height;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        if (contentView != null) {
            contentView.getWindowVisibleDisplayFrame(r);
        }
        return r.bottom - r.top;
    }

    public void release() {
        // The layout listener stays registered, but with contentView cleared checkKeyboardState
        // returns at once and never reaches the null callback.
        callback = null;
        contentView = null;
    }

    /**
     * 键盘状态变化回调.
     */
    public interface OnKeyboardStateListener {

        /**
         * 状态变化回调.
         *
         * @param isVisible 是否可见
         * @param height    内容区域高度
         */
        void onStateChange(boolean isVisible, int height);
    }
}
