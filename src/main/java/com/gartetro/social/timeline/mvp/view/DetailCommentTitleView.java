/*
 * A text row used as the comments heading in the entry detail list. It is a plain
 * AppCompatTextView that also meets the ItemView contract and is built by the static inflate from
 * its layout.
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

public class DetailCommentTitleView extends AppCompatTextView implements ItemView {

    public DetailCommentTitleView(Context context) {
        super(context);
    }

    public DetailCommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCommentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static DetailCommentTitleView inflate(ViewGroup parent) {
        // The view ViewUtils.inflate returns for this layout must be a DetailCommentTitleView,
        // otherwise the cast throws ClassCastException.
        return (DetailCommentTitleView) ViewUtils.inflate(parent, R.layout.social_detail_comment_title);
    }

    @Override
    public View getView() {
        return this;
    }
}
