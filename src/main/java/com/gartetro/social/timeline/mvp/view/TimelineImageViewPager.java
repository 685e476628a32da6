/*
 * A row that holds a multi-image pager and its indicator strip. Inflating it through the static
 * inflate runs onFinishInflate, which finds the ViewPagerFixed and the indicator LinearLayout by
 * id and exposes them as public fields for a presenter to fill.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.keep.commonui.uilib.ViewPagerFixed;
import com.gartetro.social.R;

public class TimelineImageViewPager extends LinearLayout implements ItemView {

    /**
     * Both fields are set only in onFinishInflate, so they are null on an instance that was not
     * inflated from a layout.
     */
    public ViewPagerFixed viewPager;
    public LinearLayout indicatorLayout;

    public TimelineImageViewPager(Context context) {
        super(context);
    }

    public TimelineImageViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineImageViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TimelineImageViewPager inflate(ViewGroup parent) {
        // The cast requires this layout to inflate to a TimelineImageViewPager.
        return (TimelineImageViewPager) ViewUtils.inflate(parent, R.layout.social_view_pager_image);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.indicator);
    }

    @Override
    public View getView() {
        return this;
    }
}
