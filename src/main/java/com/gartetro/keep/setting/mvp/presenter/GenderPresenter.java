/*
 * Tracks a gender code chosen from a popup menu and shows the matching label in the row. bind
 * reads the stored gender first. Only when the stored profile allows a change does it enable the
 * info text and install the click listener that opens the menu; otherwise it disables the text.
 * Choosing male or female sets the code to "M" or "F", which getGender returns.
 */
package com.gartetro.keep.setting.mvp.presenter;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.setting.mvp.model.ProfileSettingItem;
import com.gartetro.keep.setting.mvp.view.UserInfoItemView;

public class GenderPresenter
        extends UserInfoPresenter<UserInfoItemView, ProfileSettingItem> {

    /**
     * Replaced on each bind by the stored value, so a menu choice lasts only until the next bind.
     */
    private String gender = "";

    public GenderPresenter(UserInfoItemView v) {
        super(v);
    }

    @Override
    public void bind(ProfileSettingItem profileSettingItem) {
        super.bind(profileSettingItem);
        gender = PreferenceHub.instance.getUserInfoDataProvider().getGender();

        if (PreferenceHub.instance.getUserInfoDataProvider().getCanUpdateGender()) {
            view.getInfoText().setEnabled(true);
            view.setOnClickListener(v -> showGenderMenu(v));
        } else {
            view.getInfoText().setEnabled(false);
        }
    }

    private void showGenderMenu(final View clickedView) {
        final PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.END);
        popupMenu.inflate(R.menu.menu_video_trainer_gender);
        popupMenu.setOnMenuItemClickListener(item -> onGenderSelected(item));
        popupMenu.show();
    }

    private boolean onGenderSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.video_trainer_gender_male) {
            gender = "M";
            view.getInfoText().setText(R.string.male);
        } else if (itemId == R.id.video_trainer_gender_female) {
            gender = "F";
            view.getInfoText().setText(R.string.female);
        }

        // Any other menu item leaves the code and the label unchanged. Returning false reports the
        // click as not consumed.
        return false;
    }

    public String getGender() {
        return gender;
    }

    public boolean isValid() {
        return true;
    }
}
