/*
 * A text row that takes all its display behaviour from ExpandableTextView. It only adds the
 * ItemView contract and a static inflate from its layout.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.social.R;
import com.gartetro.social.timeline.widget.ExpandableTextView;

public class TimelineTextViewLayout extends ExpandableTextView implements ItemView {

    public TimelineTextViewLayout(Context context) {
        super(context);
    }

    public TimelineTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TimelineTextViewLayout inflate(ViewGroup parent) {
        // The cast requires this layout to inflate to a TimelineTextViewLayout, otherwise
        // ClassCastException is thrown.
        return (TimelineTextViewLayout) ViewUtils.inflate(parent, R.layout.layout_social_text_layout_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
