/*
 * Builds the rows of a profile settings screen from the user info stored in PreferenceHub, and
 * builds a UserProfileEntity from values passed in. Each item method reads one current value and
 * pairs it with a localized label. The avatar row takes only the label and the avatar. The other
 * rows take the label, a second text argument (empty, null or a fixed date), the current value,
 * and a boolean that is true only for the first name and last name rows.
 */
package com.gartetro.keep.setting.profile;

import android.text.TextUtils;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.DateUtils2;
import com.gartetro.keep.data.model.login.UserProfileEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.GenderUtils;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.setting.mvp.model.AvatarItemModel;
import com.gartetro.keep.setting.mvp.model.ProfileSettingItem;
import com.gartetro.keep.setting.mvp.presenter.HeightPresenter;

public class ProfileItemFactory {

    public static AvatarItemModel createAvatarItem() {
        return new AvatarItemModel(ResourceHelper.getString(R.string.intl_profile_change_photo),
                PreferenceHub.INSTANCE.getUserInfoDataProvider().getAvatar());
    }

    public static ProfileSettingItem createFirstNameItem() {
        return new ProfileSettingItem(
                ResourceHelper.getString(R.string.intl_profile_first_name),
                "",
                PreferenceHub.INSTANCE.getUserInfoDataProvider().getFirstName(),
                true);
    }

    public static ProfileSettingItem createLastNameItem() {
        return new ProfileSettingItem(
                ResourceHelper.getString(R.string.intl_profile_last_name),
                "",
                PreferenceHub.INSTANCE.getUserInfoDataProvider().getLastName(),
                true);
    }

    public static ProfileSettingItem createGenderItem() {
        // Calling equals on the stored gender requires it to be non-null, or this throws
        // NullPointerException. Any value other than exactly "M", including lowercase "m", is
        // treated as not male.
        boolean isMale = PreferenceHub.INSTANCE.getUserInfoDataProvider().getGender().equals("M");
        return new ProfileSettingItem(ResourceHelper.getString(R.string.intl_profile_gender),
                null,
                GenderUtils.getGenderName(isMale),
                false);
    }

    public static ProfileSettingItem createBirthdayItem() {
        String isoDate = PreferenceHub.INSTANCE.getUserInfoDataProvider().getBirthday();
        String value = isoDate;
        // Only a non-empty birthday goes through DateUtils2.formatIsoToEnglish. TextUtils.isEmpty
        // also treats null as empty, so a null birthday is passed through unchanged as the value.
        if (!TextUtils.isEmpty(isoDate)) {
            value = DateUtils2.formatIsoToEnglish(isoDate);
        }
        // The literal date fills the second argument slot. In that same slot, the name rows pass
        // an empty string and the gender and height rows pass null.
        return new ProfileSettingItem(ResourceHelper.getString(R.string.intl_profile_born_at),
                "01 July 1990",
                value,
                false);
    }

    public static ProfileSettingItem createHeightItem() {
        return new ProfileSettingItem(
                ResourceHelper.getString(R.string.height),
                null,
                HeightPresenter.getDisplayText(),
                false);
    }

    /**
     * Copies each argument into a new entity through its setter, with no checks or conversion.
     * Height and heightUnit therefore stay as the strings passed in, and gender is stored as
     * given, without the "M" comparison used in createGenderItem.
     */
    public static UserProfileEntity createUserProfile(String avatar,
                                                      String firstName,
                                                      String lastName,
                                                      String birthday,
                                                      String height,
                                                      String heightUnit,
                                                      String gender) {
        UserProfileEntity profileEntity = new UserProfileEntity();
        profileEntity.setAvatar(avatar);
        profileEntity.setFirstName(firstName);
        profileEntity.setLastName(lastName);
        profileEntity.setBirthday(birthday);
        profileEntity.setHeight(height);
        profileEntity.setHeightUnit(heightUnit);
        profileEntity.setGender(gender);
        return profileEntity;
    }

}
