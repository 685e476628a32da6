/*
 * Row layout for profile fields, holding a tip label, an editable text and an info text that are
 * found by id after inflation. UserInfoPresenter shows one of the last two and hides the other.
 */
package com.gartetro.keep.setting.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.keep.featurebase.R;

public class UserInfoItemView extends RelativeLayout implements PresenterView {

    private TextView tipsText;
    private EditText editText;
    private TextView infoText;

    public UserInfoItemView(Context context) {
        super(context);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Runs from onFinishInflate, so all three getters return null until the layout's children have
     * been inflated.
     */
    private void initViews() {
        tipsText = findViewById(R.id.tips_text);
        editText = findViewById(R.id.edit_text);
        infoText = findViewById(R.id.info_text);
    }

    public TextView getTipsText() {
        return tipsText;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getInfoText() {
        return infoText;
    }

    @Override
    public View getView() {
        return this;
    }
}
