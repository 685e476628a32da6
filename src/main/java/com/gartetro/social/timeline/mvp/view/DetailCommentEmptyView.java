/*
 * A row view shown in the entry detail list when there are no comments. It adds no behaviour
 * beyond the FrameLayout it extends: the static inflate builds it from its layout, and getView
 * hands the view itself to the list code through ItemView.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.social.R;

/**
 * 动态详情页评论空状态View
 *
 */

public class DetailCommentEmptyView extends FrameLayout implements ItemView {

    public DetailCommentEmptyView(@NonNull Context context) {
        super(context);
    }

    public DetailCommentEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCommentEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static DetailCommentEmptyView inflate(ViewGroup parent) {
        // Whatever ViewUtils.inflate returns for this layout must be a DetailCommentEmptyView, or
        // the cast throws ClassCastException.
        return (DetailCommentEmptyView) ViewUtils.inflate(parent, R.layout.social_detail_comment_empty_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
