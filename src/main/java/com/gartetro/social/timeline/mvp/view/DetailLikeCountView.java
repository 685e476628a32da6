/*
 * A row in the entry detail list that holds the like count. The static inflate builds it from its
 * layout, and onFinishInflate then stores the count TextView in the public countText field so
 * other code can set its text. getView returns the row itself.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.social.R;

import org.jetbrains.annotations.NotNull;

/**
 * 社区动态详情页点赞人数View
 *
 */

public class DetailLikeCountView extends RelativeLayout implements ItemView {

    /**
     * Null until onFinishInflate runs, so an instance built with a constructor in code and never
     * inflated keeps it null.
     */
    public TextView countText;

    public DetailLikeCountView(@NonNull Context context) {
        super(context);
    }

    public DetailLikeCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailLikeCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static DetailLikeCountView inflate(ViewGroup parent) {
        // The cast throws ClassCastException unless this layout inflates to a DetailLikeCountView.
        return (DetailLikeCountView) ViewUtils.inflate(parent, R.layout.social_detail_like_count_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countText = findViewById(R.id.count);
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }
}
