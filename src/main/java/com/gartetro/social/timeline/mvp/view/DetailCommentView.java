/*
 * One comment row in the entry detail list. Inflating it from its layout triggers onFinishInflate,
 * which looks up four child views by id and stores them in public fields. A presenter then writes
 * content into those fields, and the class itself sets nothing.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.keep.widgets.AvatarView;
import com.gartetro.social.R;

public class DetailCommentView extends RelativeLayout implements PresenterView, ItemView {

    /**
     * These four fields stay null until onFinishInflate runs, and a child whose id is missing from
     * the layout leaves its field null.
     */
    public AvatarView avatarView;
    public TextView nameText;
    public TextView contentText;
    public TextView createTimeText;

    public DetailCommentView(Context context) {
        super(context);
    }

    public DetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static DetailCommentView inflate(ViewGroup parent) {
        // The cast requires this layout to inflate to a DetailCommentView; anything else throws
        // ClassCastException.
        return (DetailCommentView) ViewUtils.inflate(parent, R.layout.layout_social_detail_comment_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = findViewById(R.id.avatar);
        nameText = findViewById(R.id.name);
        contentText = findViewById(R.id.content);
        createTimeText = findViewById(R.id.createTime);
    }

    @Override
    public View getView() {
        return this;
    }
}
