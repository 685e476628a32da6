// Stand-in for TSnackbar (com.androidadvance:topsnackbar 1.1.1, not served), not the real library: a
// message bar shown at the top of the window the anchor view is in, removed after its duration.
package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

public final class TSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        TextView textView = new TextView(parent.getContext());
        // The snackbar's text view carries the id the real layout gives it (material's snackbar_text).
        textView.setId(com.google.android.material.R.id.snackbar_text);
        textView.setText(text);
        view.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, @StringRes int resId, int duration) {
        return new TSnackbar(findParent(view), view.getResources().getText(resId), duration);
    }

    public TSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, params);
        }
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }

    public void dismiss() {
        parent.removeView(view);
    }

    /** The window's content frame above the view, or the nearest frame when the view is not in one. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return fallback != null ? fallback : (ViewGroup) view.getRootView();
    }
}
