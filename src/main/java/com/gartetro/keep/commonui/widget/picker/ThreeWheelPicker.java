/*
 * Shows three wheel columns built by ColumnPicker and reports the three chosen values without
 * their unit suffixes. Each wheel's listener strips that column's unit from the item and calls the
 * onSelectionChanged hook with the new triple. It then stores the triple in selected, but only if
 * a slot differs. ThreeBuilder supplies the columns, units and defaults, and its adapter turns the
 * selected array into three String arguments on confirm.
 */
package com.gartetro.keep.commonui.widget.picker;

import android.content.Context;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.picker.view.WheelView;

import java.util.List;

public class ThreeWheelPicker extends ColumnPicker {

    protected WheelView firstWheel;
    protected WheelView secondWheel;
    protected WheelView thirdWheel;

    ThreeWheelPicker(Builder<String> builder) {
        super(builder);
        // Assigned after onInitContent has run. Slots 0 to 2 hold the first, second and third
        // values, and starting them as empty strings keeps the equals checks in updateSelection
        // off null at the first change.
        selected = new String[]{"", "", "", ""};
    }

    @Override
    protected void onInitContent(Context context) {
        // The base hook is not called. Each column takes the dimension width and shows at most 4
        // ems of text.
        int columnWidth = context.getResources().getDimensionPixelSize(R.dimen.three_wheels_picker_column_width);

        firstWheel = createWheel(context, columnWidth, 0);
        firstWheel.setTextMaxEms(4);
        firstWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onFirstChanged(isUserChange, selectedIndex, item));
        pickerPanel.addView(firstWheel);

        secondWheel = createWheel(context, columnWidth, 1);
        secondWheel.setTextMaxEms(4);
        secondWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onSecondChanged(isUserChange, selectedIndex, item));
        pickerPanel.addView(secondWheel);

        thirdWheel = createWheel(context, columnWidth, 2);
        thirdWheel.setTextMaxEms(4);
        thirdWheel.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onThirdChanged(isUserChange, selectedIndex, item));
        pickerPanel.addView(thirdWheel);
    }

    private void onFirstChanged(boolean isUserChange, int selectedIndex, String item) {
        String unit = getUnitText(0);
        String first = stripUnit(item, unit);
        // The hook sees the new triple while selected still holds the old one, so an override can
        // compare the two.
        onSelectionChanged(first, selected[1], selected[2]);
        updateSelection(first, selected[1], selected[2]);
    }

    private void onSecondChanged(boolean isUserChange, int selectedIndex, String item) {
        String unit = getUnitText(1);
        String second = stripUnit(item, unit);
        onSelectionChanged(selected[0], second, selected[2]);
        updateSelection(selected[0], second, selected[2]);
    }

    private void onThirdChanged(boolean isUserChange, int selectedIndex, String item) {
        String unit = getUnitText(2);
        String third = stripUnit(item, unit);
        onSelectionChanged(selected[0], selected[1], third);
        updateSelection(selected[0], selected[1], third);
    }

    /**
     * Writes only when at least one slot differs. With selected ["1","2","3"], the triple
     * ("1","2","3") returns early, while ("4","2","3") calls setSelected.
     */
    private void updateSelection(String first, String second, String third) {
        if (selected[0].equals(first) && selected[1].equals(second) && selected[2].equals(third)) {
            return;
        }
        setSelected(first, second, third);
    }

    protected void setSelected(String first, String second, String third) {
        this.selected[0] = first;
        this.selected[1] = second;
        this.selected[2] = third;
    }

    protected void onSelectionChanged(String first, String second, String third) {
    }

    public static class ThreeBuilder extends BasePicker.Builder<String> {

        public ThreeBuilder(Context context) {
            super(context);
            // No units are set here, so getUnitText yields empty strings until setUnits is called.
            // Because three units never equal one, the single unit label stays hidden.
            setDefaults("", "", "");
        }

        public ThreeBuilder setDefaults(String first, String second, String third) {
            defaults = new String[]{first, second, third};
            return this;
        }

        public ThreeBuilder setUnits(String firstUnit, String secondUnit, String thirdUnit) {
            this.units = new String[]{
                    firstUnit == null ? "" : firstUnit,
                    secondUnit == null ? "" : secondUnit,
                    thirdUnit == null ? "" : thirdUnit};
            return this;
        }

        /**
         * Without this call no column has items, since createWheel skips items when columns is
         * null.
         */
        public ThreeBuilder setValues(String[] first, String[] second, String[] third) {
            columns = new String[3][];
            columns[0] = first;
            columns[1] = second;
            columns[2] = third;
            return this;
        }

        public ThreeBuilder setValues(List<String> first, List<String> second, List<String> third) {
            setValues(first.toArray(new String[first.size()]), second.toArray(new String[second.size()]), third.toArray(new String[third.size()]));
            return this;
        }

        public ThreeBuilder setListener(OnThreeSetListener listener) {
            if (listener != null) {
                this.listener = params -> dispatch(listener, params);
            }
            return this;
        }

        /**
         * Needs at least three entries; a shorter or null array reports nothing.
         */
        private static void dispatch(OnThreeSetListener listener, Object[] params) {
            if (params != null && params.length > 2) {
                listener.onSelected((String) params[0], (String) params[1], (String) params[2]);
            }
        }

        @Override
        public BasePicker<String> build() {
            return new ThreeWheelPicker(this);
        }
    }

    public interface OnThreeSetListener {
        void onSelected(String first, String second, String third);
    }
}
