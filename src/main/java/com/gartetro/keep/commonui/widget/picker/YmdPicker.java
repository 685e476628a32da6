/*
 * Lets the user choose a day, a month name and a year from three wheels in a dedicated layout. The
 * day list is kept in step with the chosen month and year. YmdBuilder prepares the year range, the
 * month names, the day list and the defaults. onInitContent inflates the layout, styles and fills
 * the wheels, and only then attaches listeners. Each handler passes the new value to updateDays
 * before storing it, so updateDays can compare against the old values, rebuild the days and clamp
 * the chosen day.
 */
package com.gartetro.keep.commonui.widget.picker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.common.utils.DateUtils3;
import com.gartetro.keep.common.utils.NumberUtils;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.picker.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class YmdPicker extends BasePicker<String> {

    private YmdBuilder ymdBuilder;

    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;

    private YmdPicker(YmdBuilder builder) {
        super(builder);
        // Slots 0, 1 and 2 hold day, month and year. They start from the builder's defaults, so
        // updateDays does nothing until all three slots hold a value.
        selected = new String[]{builder.defaults[0], builder.defaults[1], builder.defaults[2], ""};
    }

    @Override
    protected void onInitContent(Context context) {
        super.onInitContent(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View ymdPicker = inflater.inflate(R.layout.picker_panel_layout_ymd, null);
        initYmdViews(context, ymdPicker);
        // Items and defaults are loaded before any listener exists, so loading cannot reach the
        // change handlers. Those handlers read selected, which stays null until the constructor
        // body runs.
        bindSelection();
        bindListeners();
    }

    private void initYmdViews(Context context, View ymdPicker) {
        dayWheel = ymdPicker.findViewById(R.id.wheel_view_day);
        monthWheel = ymdPicker.findViewById(R.id.wheel_view_month);
        yearWheel = ymdPicker.findViewById(R.id.wheel_view_year);
        styleWheel(context, dayWheel);
        styleWheel(context, monthWheel);
        styleWheel(context, yearWheel);
        pickerPanel.addView(ymdPicker);
    }

    private void styleWheel(Context context, WheelView wheel) {
        Resources res = context.getResources();
        wheel.setItemViewHeight(res.getDimensionPixelSize(R.dimen.picker_content_item_view_height));
        int textSizeSelected = res.getDimensionPixelSize(R.dimen.picker_item_text_size_selected);
        int textSizeNormal = res.getDimensionPixelSize(R.dimen.picker_item_text_size_normal);
        wheel.setTextSizes(textSizeSelected, textSizeNormal);
        wheel.setTextColors(ResourceHelper.getColor(R.color.gray_66), ResourceHelper.getColor(R.color.gray_33));
        wheel.setLineVisible(true);
        wheel.setLineColor(ResourceHelper.getColor(R.color.light_green));
        wheel.setOffset(1);
    }

    private void bindSelection() {
        ymdBuilder = (YmdBuilder) builder;
        dayWheel.setItemsWithSelection(ymdBuilder.days, ymdBuilder.defaults[0]);
        monthWheel.setItemsWithSelection(ymdBuilder.months, ymdBuilder.defaults[1]);
        yearWheel.setItemsWithSelection(ymdBuilder.years, ymdBuilder.defaults[2]);
    }

    private void bindListeners() {
        dayWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onDayChanged(isUserChange, selectedIndex, item));
        monthWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onMonthChanged(isUserChange, selectedIndex, item));
        yearWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onYearChanged(isUserChange, selectedIndex, item));
    }

    /**
     * A day change never rebuilds the day wheel. The month and year passed are the stored ones, so
     * updateDays returns at one of its first two checks; for example, with ["5","March","2000"],
     * moving to day "6" changes only selected[0].
     */
    private void onDayChanged(boolean isUserChange, int selectedIndex, String item) {
        updateDays(item, selected[1], selected[2]);
        selected[0] = item;
    }

    /**
     * The value is stored after updateDays, because updateDays compares the incoming month against
     * the old selected[1] to decide whether to rebuild.
     */
    private void onMonthChanged(boolean isUserChange, int selectedIndex, String item) {
        updateDays(selected[0], item, selected[2]);
        selected[1] = item;
    }

    private void onYearChanged(boolean isUserChange, int selectedIndex, String item) {
        updateDays(selected[0], selected[1], item);
        selected[2] = item;
    }

    private void updateDays(String day, String month, String year) {

        // Nothing is rebuilt until all three slots hold a value.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
            return;
        }

        if (year.equals(selected[2]) && month.equals(selected[1])) {
            return; // Month or Year not changed, don't need to fresh day wheel
        }

        int years = NumberUtils.parseInt(year, 1990);
        // Month names map to a 1-based number by their position in the list, so the first name
        // gives 1. A name not in the list gives 0.
        int monthIndex = ymdBuilder.months.indexOf(month) + 1;
        List<String> days = DateUtils3.INSTANCE.listDaysOfMonth(years, monthIndex);
        if (CollectionUtils.isEmpty(days)) {
            return;
        }

        // Keeps the builder's day column in step with the items shown on the day wheel.
        builder.columns[2] = days.toArray(new String[0]);
        dayWheel.setItems(days);
        // The last entry is taken as the month's length. With selected day "31" and a new list
        // ending in "30", selected[0] becomes "30" and the wheel shows it; a day within range is
        // kept.
        int maxDays = NumberUtils.parseInt(days.get(days.size() - 1), 28);
        int currentDays = NumberUtils.parseInt(selected[0], 1);
        if (currentDays > maxDays) { // Day out of range
            selected[0] = String.valueOf(maxDays);
        }
        dayWheel.setSelectedItem(selected[0]);
    }

    public static class YmdBuilder extends BasePicker.Builder<String> {
        List<String> years = new ArrayList<>();
        /**
         * The month wheel shows these names, so selected[1] holds a name rather than a number.
         */
        List<String> months;

        List<String> days;

        public YmdBuilder(Context context) {
            super(context);
            defaults = new String[]{"", "", "", ""};
            setTitle(R.string.intl_choose_birth);
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Years from 1940 up to 17 years before the current one
            int maxYear = currentYear - 17;
            for (int i = 1940; i <= maxYear; i++) {
                years.add(String.valueOf(i));
            }
            int year = NumberUtils.parseInt(defaults[0], 1990);
            int month = NumberUtils.parseInt(defaults[1], 1);
            days = DateUtils3.INSTANCE.listDaysOfMonth(year, month);
            months = Arrays.asList(DateUtils3.INSTANCE.getMonthNames());

            columns = new String[3][];
            columns[0] = years.toArray(new String[0]);
            columns[1] = DateUtils3.INSTANCE.getMonthNames();
            columns[2] = days.toArray(new String[0]);
        }

        public YmdBuilder setDefaults(String day, String month, String year) {
            defaults = new String[]{day, month, year};
            // An unknown or empty month name gives indexOf -1, and adding 1 gives 0, which max
            // raises to 1. The day list then falls back to the first month.
            int monthIndex = Math.max(months.indexOf(month) + 1, 1);
            days = DateUtils3.INSTANCE.listDaysOfMonth(NumberUtils.parseInt(year, 1990), monthIndex);
            // Only the day column is replaced; the years and month names stay as the constructor
            // built them.
            columns[2] = days.toArray(new String[0]);
            return this;
        }

        @Override
        public BasePicker.Builder setCyclic(boolean cyclic) {
            return cyclic(cyclic);
        }

        public YmdBuilder cyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public YmdBuilder setListener(OnYmdSetListener listener) {
            if (listener != null) {
                this.listener = params -> dispatchDateSet(listener, params);
            }
            return this;
        }

        /**
         * Unpacks slots 0, 1 and 2 as day, month and year, in that order. A null params array
         * reports nothing.
         */
        private static void dispatchDateSet(OnYmdSetListener listener, Object[] params) {
            if (params != null && params.length > 1) {
                listener.onDateSet((String) params[0], (String) params[1], (String) params[2]);
            }
        }

        @Override
        public BasePicker build() {
            return new YmdPicker(this);
        }
    }

    public interface OnYmdSetListener {
        void onDateSet(String day, String month, String year);
    }
}
