/*
 * Builds and shows wheel-picker dialogs for dates, free strings, clock times, durations, distances
 * and calories, plus one builder that returns a single-option picker without showing it. Each
 * method turns plain values into the string columns and default strings the picker builders take,
 * then builds and shows the dialog, and the caller's listener receives the result. Time, duration,
 * distance and calorie columns are generated here as lists of strings. Defaults for the last three
 * come from fixed keys in a map the caller supplies.
 */
package com.gartetro.keep.commonui.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import com.gartetro.keep.common.utils.DateUtils3;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.picker.BasePicker;
import com.gartetro.keep.commonui.widget.picker.SingleWheelPicker;
import com.gartetro.keep.commonui.widget.picker.ThreeWheelPicker;
import com.gartetro.keep.commonui.widget.picker.TwoWheelPicker;
import com.gartetro.keep.commonui.widget.picker.YmdPicker;
import com.gartetro.keep.commonui.widget.picker.stringpicker.AltStringPicker;
import com.gartetro.keep.commonui.widget.picker.stringpicker.StringPicker;
import com.gartetro.keep.commonui.widget.picker.stringpicker.StringPickerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PickerUtils {

    /**
     * The month string is passed through as given; only day and year are turned into strings here.
     */
    public static void showDatePicker(Context context, int day, String month, int year,
                                      YmdPicker.OnYmdSetListener listener, boolean canCancel) {
        String yearText = String.valueOf(year);
        // The day is formatted to two digits.
        String dayText = DateUtils3.INSTANCE.formatTwoDigits(day);
        new YmdPicker.YmdBuilder(context)
                .setDefaults(dayText, month, yearText)
                .setListener(listener)
                .setCancelable(canCancel)
                .build().show();
    }

    /**
     * value and unit go to the picker unchanged; showStringPickerAlt differs only in using
     * AltStringPicker.
     */
    public static void showStringPicker(Context context, String value, String unit, boolean canCancel,
                                        StringPickerListener listener) {
        new StringPicker(context)
                .setValues(value, unit)
                .setListener(listener)
                .setCancelable(canCancel)
                .create().show();
    }

    public static void showStringPickerAlt(Context context, String value, String unit, boolean canCancel,
                                        StringPickerListener listener) {
        new AltStringPicker(context)
                .setValues(value, unit)
                .setListener(listener)
                .setCancelable(canCancel)
                .create().show();
    }

    public static void showTimePicker(final Context context, @StringRes final int titleResId,
                                      final int hourFormat, final int hour, final int minute,
                                      TwoWheelPicker.OnTwoSetListener listener) {
        // With a null context the title resource cannot be resolved, so nothing is shown.
        if (context == null) {
            return;
        }
        showTimePickerWithTitle(context, context.getString(titleResId), hourFormat, hour, minute, listener);
    }

    /**
     * A negative hour or minute means the current time is used. hourFormat 12 builds an hour
     * column of 01 to 12; any other value builds 00 to 23.
     */
    public static void showTimePickerWithTitle(Context context, CharSequence title, int hourFormat, int hour, int minute, TwoWheelPicker.OnTwoSetListener listener) {
        // With hourFormat 12 the current 24-hour value is folded into 1 to 12: 0 becomes 12, 13
        // becomes 1 and 12 stays 12. An hour of zero or more passed in by the caller is not
        // converted.
        if (hour < 0) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (12 == hourFormat) {
                hour = hour % 12 == 0 ? 12 : hour % 12;
            }
        }

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, giving defaults such
        // as "07".
        String defaultHour = String.format(Locale.ENGLISH, "%02d", hour);


        if (minute < 0) {
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }

        String defaultMinute = String.format(Locale.ENGLISH, "%02d", minute);

        List<String> hoursRange = new ArrayList<>();

        if (12 == hourFormat) {
            for (int i = 1; i <= 12; i++) {
                hoursRange.add(DateUtils3.INSTANCE.formatTwoDigits(i));
            }
        } else {
            for (int j = 0; j < 24; j++) {
                hoursRange.add(DateUtils3.INSTANCE.formatTwoDigits(j));
            }
        }

        List<String> minutesRange = new ArrayList<>();

        // Minutes run from 00 to 59, sixty entries.
        for (int i = 0; i < 60; i++) {
            minutesRange.add(DateUtils3.INSTANCE.formatTwoDigits(i));
        }

        new TwoWheelPicker.TwoBuilder(context)
                .setValues(hoursRange, minutesRange)
                .setDefaults(defaultHour, defaultMinute)
                .setUnits("", "")
                .setListener(listener)
                .setTitle(title)
                .build().show();
    }

    /**
     * Returns the dialog without showing it.
     */
    public static BasePicker buildOptionPicker(Context context, String title, String defaultOption,
                                                  List<String> optionStrings, String unitString,
                                                  SingleWheelPicker.OnSingleSetListener listener) {
        // The title is set on the builder before the chained calls. Because build() is returned
        // directly, the caller must call show() itself.
        SingleWheelPicker.SingleBuilder builder = new SingleWheelPicker.SingleBuilder(context);
        builder.setTitle(title);
        return builder
                .setValues(optionStrings)
                .setDefault(defaultOption)
                .setUnit(unitString)
                .setListener(listener)
                .setCyclic(false)
                .build();
    }

    public static void showDurationPicker(Context context, HashMap<String, String> defaultValues,
                                          ThreeWheelPicker.OnThreeSetListener listener) {
        // Hours run from 0 to 24 and minutes and seconds from 0 to 60, both ends included, giving
        // 25, 61 and 61 entries with no zero padding.
        List<String> hourRange = new ArrayList<>();

        for (int i = 0; i <= 24; i++) {
            hourRange.add(String.valueOf(i));
        }

        List<String> minuteRange = new ArrayList<>();

        for (int i = 0; i <= 60; i++) {
            minuteRange.add(String.valueOf(i));
        }

        List<String> secondRange = new ArrayList<>();

        for (int i = 0; i <= 60; i++) {
            secondRange.add(String.valueOf(i));
        }

        // Defaults are read from the keys durationHour, durationMin and durationSec; a missing key
        // passes null to setDefaults.
        new ThreeWheelPicker.ThreeBuilder(context)
                .setValues(hourRange, minuteRange, secondRange)
                .setListener(listener)
                .setDefaults(defaultValues.get("durationHour"),
                        defaultValues.get("durationMin"), defaultValues.get("durationSec"))
                .setUnits(context.getString(R.string.unit_hours), context.getString(R.string.unit_mins),
                        context.getString(R.string.unit_sec))
                .setTitle(context.getString(R.string.time_length))
                .build().show();
    }

    public static void showDistancePicker(Context context, HashMap<String, String> defaultValues,
                                          TwoWheelPicker.OnTwoSetListener listener) {

        List<String> intRange = new ArrayList<>();

        // There are 201 whole-number entries from 0 to 200, and the second column holds tenths
        // from ".0" to ".9", so picking "12" and ".5" reads as 12.5.
        for (int i = 0; i <= 200; i++) {
            intRange.add(String.valueOf(i));
        }

        List<String> decimalRange = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            decimalRange.add("." + i);
        }

        // Defaults come from the keys distance1 and distance2; a missing key gives null.
        new TwoWheelPicker.TwoBuilder(context)
                .setValues(intRange, decimalRange)
                .setDefaults(defaultValues.get("distance1"), defaultValues.get("distance2"))
                .setListener(listener)
                .setUnits("", "")
                .setTitle(context.getString(R.string.distance))
                .build().show();
    }

    public static void showCaloriesPicker(Context context, HashMap<String, String> defaultValues,
                                          TwoWheelPicker.OnTwoSetListener listener) {

        List<String> valueRange = new ArrayList<>();

        // Steps of 10 from 0 to 10000 inclusive give 1001 entries: 0, 10, 20 up to 10000.
        for (int i = 0; i <= 10000; i += 10) {
            valueRange.add(String.valueOf(i));
        }

        List<String> unitRange = new ArrayList<>();

        // The unit column has a single kcal entry, so the second wheel offers only that one value.
        unitRange.add(context.getString(R.string.kcal));

        // Defaults come from caloriesValue and caloriesUnit, and unlike the other pickers the
        // title is passed as a resource id.
        new TwoWheelPicker.TwoBuilder(context)
                .setValues(valueRange, unitRange)
                .setDefaults(defaultValues.get("caloriesValue"), defaultValues.get("caloriesUnit"))
                .setListener(listener)
                .setUnits("", "")
                .setTitle(R.string.intl_calories)
                .build().show();
    }

}
