/*
 * Shows two side-by-side wheels of strings and reports the chosen pair. onInitContent styles both
 * wheels the same way and adds them to pickerPanel. It then attaches their listeners, loads
 * builder.columns[0] and [1], and preselects any non-empty defaults. Wheel changes update selected
 * through updateSelection. On confirm, TwoBuilder's adapter passes the two slots as separate
 * Strings.
 */
package com.gartetro.keep.commonui.widget.picker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.picker.view.WheelView;

import java.util.Arrays;
import java.util.List;

public class TwoWheelPicker extends BasePicker<String> {

    protected WheelView firstWheel;
    protected WheelView secondWheel;

    TwoWheelPicker(TwoBuilder builder) {
        super(builder);
        // Set only after the base constructor has already run onInitContent, so selected is null
        // during wheel setup. The empty strings let the equals checks in updateSelection work from
        // the first change.
        selected = new String[]{"", ""};
    }

    @Override
    protected void onInitContent(Context context) {
        super.onInitContent(context);
        Resources res = context.getResources();
        int textSizeNormal = res.getDimensionPixelSize(R.dimen.picker_item_text_size_normal);
        int textSizeSelected = res.getDimensionPixelSize(R.dimen.picker_item_text_size_selected);
        int itemHeight = res.getDimensionPixelSize(R.dimen.picker_content_item_view_height);
        // Both wheels share these sizes and the same column width, so they have equal widths in
        // the panel.
        int columnWidth = res.getDimensionPixelSize(R.dimen.two_wheels_picker_column_width);

        firstWheel = new WheelView(context);
        firstWheel.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        firstWheel.setItemViewHeight(itemHeight);
        firstWheel.setTextSizes(textSizeSelected, textSizeNormal);
        firstWheel.setTextColors(res.getColor(R.color.gray_66), res.getColor(R.color.gray_33));
        firstWheel.setLineVisible(true);
        firstWheel.setLineColor(res.getColor(R.color.light_green));
        firstWheel.setOffset(1);
        pickerPanel.addView(firstWheel);

        secondWheel = new WheelView(context);
        secondWheel.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        secondWheel.setItemViewHeight(itemHeight);
        secondWheel.setTextSizes(textSizeSelected, textSizeNormal);
        secondWheel.setTextColors(res.getColor(R.color.gray_66), res.getColor(R.color.gray_33));
        secondWheel.setLineVisible(true);
        secondWheel.setLineColor(res.getColor(R.color.light_green));
        secondWheel.setOffset(1);
        pickerPanel.addView(secondWheel);

        // Listeners go on before the items and defaults, so any callback the wheels make while
        // loading already reaches the change handlers.
        firstWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onFirstChanged(isUserChange, selectedIndex, item));
        secondWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onSecondChanged(isUserChange, selectedIndex, item));

        // setValues must be called before build, because both columns are read without a null
        // check. An empty default skips preselection for that wheel.
        firstWheel.setItems(Arrays.asList(builder.columns[0]));
        secondWheel.setItems(Arrays.asList(builder.columns[1]));

        if (!TextUtils.isEmpty(builder.defaults[0])) {
            firstWheel.setSelectedItem(builder.defaults[0]);
        }

        if (!TextUtils.isEmpty(builder.defaults[1])) {
            secondWheel.setSelectedItem(builder.defaults[1]);
        }
    }

    /**
     * The wheel item is stored as it is, and the other slot keeps its current value.
     */
    private void onFirstChanged(boolean isUserChange, int selectedIndex, String item) {
        updateSelection(item, selected[1]);
    }

    private void onSecondChanged(boolean isUserChange, int selectedIndex, String item) {
        updateSelection(selected[0], item);
    }

    /**
     * Writes only when a slot differs. With selected ["5","kg"], ("5","kg") returns early, while
     * ("6","kg") reaches setSelected, the protected method subclasses can override.
     */
    private void updateSelection(String first, String second) {
        if (selected[0].equals(first) && selected[1].equals(second)) {
            return;
        }
        setSelected(first, second);
    }

    protected void setSelected(String first, String second) {
        this.selected[0] = first;
        this.selected[1] = second;
    }

    public static class TwoBuilder extends Builder<String> {

        public TwoBuilder(Context context) {
            super(context);
            // Two units leave BasePicker's single unit label hidden. The empty defaults mean no
            // preselection unless setDefaults is called.
            setUnits("", "");
            setDefaults("", "");
        }

        public TwoBuilder setDefaults(String first, String second) {
            defaults = new String[]{first, second};
            return this;
        }

        /**
         * Null or empty units become empty strings, so both slots always hold a non-null value.
         */
        public TwoBuilder setUnits(CharSequence firstUnit, CharSequence secondUnit) {
            this.units = new CharSequence[]{
                    TextUtils.isEmpty(firstUnit) ? "" : firstUnit,
                    TextUtils.isEmpty(secondUnit) ? "" : secondUnit};
            return this;
        }

        public TwoBuilder setValues(String[] first, String[] second) {
            columns = new String[2][];
            columns[0] = first;
            columns[1] = second;
            return this;
        }

        public TwoBuilder setValues(List<String> first, List<String> second) {
            setValues(first.toArray(new String[first.size()]), second.toArray(new String[second.size()]));
            return this;
        }

        public TwoBuilder setListener(OnTwoSetListener listener) {
            if (listener != null) {
                this.listener = params -> dispatch(listener, params);
            }
            return this;
        }

        /**
         * Needs at least two entries; a shorter or null array reports nothing.
         */
        private static void dispatch(OnTwoSetListener listener, Object[] params) {
            if (params != null && params.length > 1) {
                listener.onSelected((String) params[0], (String) params[1]);
            }
        }

        @Override
        public BasePicker build() {
            return new TwoWheelPicker(this);
        }
    }

    public interface OnTwoSetListener {
        void onSelected(String first, String second);
    }
}
