/*
 * Row layout for the avatar item. It looks up its image and tip text children once inflation
 * finishes and hands them to the presenter through getters.
 */
package com.gartetro.keep.setting.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.keep.commonui.uilib.CircularImageView;
import com.gartetro.keep.featurebase.R;

public class AvatarInfoItemView extends RelativeLayout implements PresenterView {

    private CircularImageView imgUserAvatar;
    private TextView tipsText;

    public AvatarInfoItemView(Context context) {
        super(context);
    }

    public AvatarInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * These children exist only after onFinishInflate. A view built in code and never inflated
     * therefore returns null from both getters.
     */
    private void initViews() {
        imgUserAvatar = findViewById(R.id.user_avatar);
        tipsText = findViewById(R.id.tips_text);
    }

    public CircularImageView getImgUserAvatar() {
        return imgUserAvatar;
    }

    public TextView getTipsText() {
        return tipsText;
    }

    @Override
    public View getView() {
        return this;
    }
}
