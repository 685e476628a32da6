package com.gartetro.keep.commonui.uilib;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user swipe a view sideways to dismiss it: the view follows the finger, and a swipe
 * past a third of its width dismisses it (if the callback allows); a shorter one springs back.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    public interface SwipeCallback {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final SwipeCallback callback;
    private float downX;

    public SwipeTouchListener(View view, Object token, SwipeCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(event.getRawX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                float deltaX = event.getRawX() - downX;
                view.setTranslationX(0);
                if (Math.abs(deltaX) > view.getWidth() / 3f && callback.canDismiss(token)) {
                    callback.onDismiss(view, token);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setTranslationX(0);
                return true;
            default:
                return false;
        }
    }
}
