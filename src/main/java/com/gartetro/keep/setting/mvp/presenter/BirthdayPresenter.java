/*
 * Shows a birthday in the row's info text as day, month and year separated by spaces, and opens a
 * date picker when the row is tapped. The picker starts from the current text. Its callback writes
 * the chosen parts back into that text. getBirthday later converts the same text with
 * DateUtils2.formatEnglishToIso.
 */
package com.gartetro.keep.setting.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.gartetro.keep.common.activitystate.AppStateHolder;
import com.gartetro.keep.common.utils.DateUtils2;
import com.gartetro.keep.common.utils.NumberUtils;
import com.gartetro.keep.commonui.utils.PickerUtils;
import com.gartetro.keep.setting.mvp.model.ProfileSettingItem;
import com.gartetro.keep.setting.mvp.view.UserInfoItemView;

import java.util.Arrays;

public class BirthdayPresenter
        extends UserInfoPresenter<UserInfoItemView, ProfileSettingItem> {

    public BirthdayPresenter(UserInfoItemView v) {
        super(v);
    }

    @Override
    public void bind(ProfileSettingItem profileSettingItem) {
        super.bind(profileSettingItem);
        view.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View clickedView) {
        showDatePicker();
    }

    public String getBirthday() {
        return DateUtils2.formatEnglishToIso(view.getInfoText().getText().toString());
    }

    private void showDatePicker() {
        // The picker is seeded from the displayed text. For example, "5 March 1992" gives day 5,
        // month "March" and year 1992. Text with fewer than three parts, such as an empty row,
        // keeps day 1, an empty month and 1990. A part that NumberUtils.parseInt cannot read falls
        // back to its default.
        String[] split = view.getInfoText().getText().toString().split(" ");

        final int defaultDay = 1;
        final String defaultMonth = "";
        final int defaultYear = 1990;

        int initDay = defaultDay;
        String initMonth = defaultMonth;
        int initYear = defaultYear;

        if (split.length > 2) {
            initDay = NumberUtils.parseInt(split[0], defaultDay);
            initMonth = split[1];
            initYear = NumberUtils.parseInt(split[2], defaultYear);
        }

        PickerUtils.showDatePicker(AppStateHolder.getActivity(), initDay, initMonth, initYear,
                (day, month, year) -> updateBirthday(day, month, year), false);
    }

    private void updateBirthday(String day, String month, String year) {
        // The parts are joined back in the same day month year order that showDatePicker splits.
        String birthday = TextUtils.join(" ", Arrays.asList(day, month, year));
        view.getInfoText().setText(birthday);
    }

    public boolean isValid() {
        return true;
    }
}
