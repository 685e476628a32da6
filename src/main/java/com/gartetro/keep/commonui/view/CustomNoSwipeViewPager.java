/*
 * ViewPager whose swipe paging can be turned off with setPagingEnabled, while page changes made
 * from code still work.
 */
package com.gartetro.keep.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomNoSwipeViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public CustomNoSwipeViewPager(Context context) {
        super(context);
    }

    public CustomNoSwipeViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits when disabled, so ViewPager never sees the gesture and the event goes
        // back to the parent unconsumed.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
