/*
 * Holds a height and its unit as strings, lets the user change them through a picker, and writes
 * them to the stored user profile on save. The constructor loads both values from the profile, so
 * bind only adds the click handler. The picker callback normalizes both values and shows them
 * together in the info text. getDisplayText builds the same text straight from the profile.
 */
package com.gartetro.keep.setting.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.gartetro.keep.commonui.utils.PickerUtils;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.data.preference.store.UserProfile;
import com.gartetro.keep.setting.mvp.model.ProfileSettingItem;
import com.gartetro.keep.setting.mvp.view.UserInfoItemView;

public class HeightPresenter
        extends UserInfoPresenter<UserInfoItemView, ProfileSettingItem> {

    private String height;
    private String unit;

    public HeightPresenter(UserInfoItemView v) {
        super(v);
        UserProfile profile = PreferenceHub.instance.getUserInfoDataProvider();
        height = formatHeight(profile.getDisplayHeight());
        unit = formatUnit(profile.getHeightUnit());
    }

    public String getHeight() {
        return height;
    }

    @Override
    public void bind(ProfileSettingItem profileSettingItem) {
        super.bind(profileSettingItem);
        view.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View clickedView) {
        showHeightPicker();
    }

    private void showHeightPicker() {
        PickerUtils.showStringPickerAlt(view.getContext(), height + "", unit, false, this::updateValues);
    }

    private void updateValues(final String height, final String unit) {
        this.height = formatHeight(height);
        this.unit = formatUnit(unit);
        this.view.getInfoText().setText(this.height + this.unit);
    }

    /**
     * Rewrites an integer string in plain form, so "0175" becomes "175". Text that is not an
     * integer, such as "5.9" or null, comes back unchanged.
     */
    private static String formatHeight(final String height) {
        try {
            return Integer.parseInt(height) + "";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return height;
        }
    }

    private static String formatUnit(final String unit) {
        // An empty or null unit falls back to "cm", so "175" with no unit displays as "175cm".
        return TextUtils.isEmpty(unit) ? "cm" : unit;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Picker changes only update the fields and the label; nothing reaches the profile until this
     * runs.
     */
    public void save() {
        UserProfile profile = PreferenceHub.instance.getUserInfoDataProvider();
        profile.setDisplayHeight(height);
        profile.setHeightUnit(unit);
        profile.save();
    }

    public static String getDisplayText() {
        UserProfile profile = PreferenceHub.instance.getUserInfoDataProvider();
        return formatHeight(profile.getDisplayHeight()) + formatUnit(profile.getHeightUnit());
    }


}
