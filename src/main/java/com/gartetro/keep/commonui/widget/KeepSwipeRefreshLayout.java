package com.gartetro.keep.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container.
 */
public class KeepSwipeRefreshLayout extends SwipeRefreshLayout {

    public KeepSwipeRefreshLayout(Context context) {
        super(context);
    }

    public KeepSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
