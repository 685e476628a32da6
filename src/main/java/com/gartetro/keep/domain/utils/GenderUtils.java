/*
 * Turns the user's stored gender into a one-letter code, a localized name or a validity check, and
 * a locally set gender takes precedence over the account value.
 */
package com.gartetro.keep.domain.utils;

import android.text.TextUtils;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.R;

public class GenderUtils {
    final static String MALE = "M";
    final static String FEMALE = "F";

    public static final String[] genderCodes = new String[]{FEMALE, MALE};

    /**
     * Matches the account gender against both codes without regard to case; a null or empty stored
     * value matches neither and gives false.
     */
    public static boolean hasValidGender() {
        String currentGender = PreferenceHub.instance.getUserInfoDataProvider().getGender();
        for (String gender : genderCodes) {
            if (gender.equalsIgnoreCase(currentGender)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Anything other than "F" counts as male, so an unset or unknown gender gives true. The
     * account value is read only when the local setting is empty.
     */
    public static boolean isMale(PreferenceHub pref) {
        if (!TextUtils.isEmpty(pref.getUserLocalSettingDataProvider().getLocalGender())) {
            return !(pref.getUserLocalSettingDataProvider().getLocalGender().equalsIgnoreCase(FEMALE));
        }
        return !(FEMALE.equalsIgnoreCase(pref.getUserInfoDataProvider().getGender()));
    }

    public static String getGenderCode() {
        return isMale(PreferenceHub.instance) ? MALE : FEMALE;
    }

    public static String getGenderName(boolean isMale) {
        return ResourceHelper.getString2(isMale ? R.string.intl_male : R.string.intl_female);
    }

    public static String getGenderName(PreferenceHub pref) {
        return getGenderName(isMale(pref));
    }

    public static String toGenderCode(boolean isMale) {
        return isMale ? MALE : FEMALE;
    }
}
