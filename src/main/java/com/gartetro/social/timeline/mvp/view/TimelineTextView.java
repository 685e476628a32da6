/*
 * A plain text row for timeline lists: an AppCompatTextView that implements ItemView, is built
 * from its layout by the static inflate, and returns itself from getView.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.social.R;

public class TimelineTextView extends AppCompatTextView implements ItemView {

    public TimelineTextView(Context context) {
        super(context);
    }

    public TimelineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TimelineTextView inflate(ViewGroup parent) {
        // The returned view must be a TimelineTextView, or the cast throws ClassCastException.
        return (TimelineTextView) ViewUtils.inflate(parent, R.layout.layout_social_text_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
