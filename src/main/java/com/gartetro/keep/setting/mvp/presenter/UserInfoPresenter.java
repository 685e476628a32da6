/*
 * Base binding for profile rows. It shows the item's title, picks the edit text or the info text
 * as the visible field depending on whether the item is editable, and fills that field. Subclasses
 * call super.bind and then add their own handlers.
 */
package com.gartetro.keep.setting.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.setting.mvp.model.ProfileSettingItem;
import com.gartetro.keep.setting.mvp.view.UserInfoItemView;

public abstract class UserInfoPresenter<V extends UserInfoItemView,
        M extends ProfileSettingItem>
        extends BasePresenter<V, M> {

    public UserInfoPresenter(V v) {
        super(v);
    }

    @Override
    @CallSuper
    public void bind(M profileSettingItem) {
        if (profileSettingItem == null) {
            return;
        }
        view.getTipsText().setText(profileSettingItem.getTitle());
        final TextView target;
        if (profileSettingItem.isEditable()) {
            target = view.getEditText();
            view.getInfoText().setVisibility(View.INVISIBLE);
        } else {
            target = view.getInfoText();
            view.getEditText().setVisibility(View.INVISIBLE);
        }
        target.setVisibility(View.VISIBLE);

        // An empty value or hint leaves whatever the field already holds, including text from an
        // earlier bind.
        if (!TextUtils.isEmpty(profileSettingItem.getValue())) {
            target.setText(profileSettingItem.getValue());
        }

        if (!TextUtils.isEmpty(profileSettingItem.getHint())) {
            target.setHint(profileSettingItem.getHint());
        }
    }

}
