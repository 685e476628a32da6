/*
 * Shared base for the feedback question views. The owner hands in a listener that subclasses
 * report answers to, and once a subclass sets the intercept flag, touches stop reaching its
 * children.
 */
package com.gartetro.keep.workouts.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;

public abstract class BaseFeedBackControlItem extends RelativeLayout {

    protected FeedbackEntityListener selectCallback;
    protected boolean interceptEvent = false;

    public BaseFeedBackControlItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFeedBackControlItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so taps on this view are consumed here rather than falling through to views
        // behind it.
        setClickable(true);
    }

    public BaseFeedBackControlItem(Context context) {
        this(context, null);
    }

    public void setFeedBackSelectCallBack(FeedbackEntityListener callback) {
        this.selectCallback = callback;
    }

    public void setInterceptEvent(boolean intercept) {
        this.interceptEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set every touch is taken from the children, so an answered question
        // ignores further taps.
        return interceptEvent || super.onInterceptTouchEvent(ev);
    }

    public abstract void setData(FeedbackControlEntity entity);
}
