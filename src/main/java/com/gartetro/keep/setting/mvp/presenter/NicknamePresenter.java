/*
 * Uses the row's edit text as a nickname field. bind adds a watcher that shrinks the font for long
 * names, isValid rejects an empty field, and getNickname returns the raw text.
 */
package com.gartetro.keep.setting.mvp.presenter;

import android.text.Editable;
import android.text.TextUtils;

import com.gartetro.keep.common.listeners.SimpleTextWatcher;
import com.gartetro.keep.setting.mvp.model.ProfileSettingItem;
import com.gartetro.keep.setting.mvp.view.UserInfoItemView;

public class NicknamePresenter
        extends UserInfoPresenter<UserInfoItemView, ProfileSettingItem> {

    public NicknamePresenter(UserInfoItemView v) {
        super(v);
    }

    @Override
    public void bind(ProfileSettingItem profileSettingItem) {
        super.bind(profileSettingItem);
        view.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateTextSize();
            }
        });
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(view.getEditText().getText().toString());
    }

    public String getNickname() {
        return view.getEditText().getText().toString();
    }

    private void updateTextSize() {
        // Above 17 characters the size drops to 14. For example, an 18-character name shows at 14,
        // and deleting one character restores 16.
        if (view.getEditText().getText().length() > 17) {
            view.getEditText().setTextSize(14.0f);
        } else {
            view.getEditText().setTextSize(16.0f);
        }
    }
}
