package com.gartetro.keep.commonui.widget.picker.stringpicker;

import android.content.Context;

import com.gartetro.keep.commonui.widget.picker.BasePicker;
import com.gartetro.keep.commonui.widget.picker.TwoWheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A value wheel and a unit wheel (cm or in), opened on the given value and unit.
 */
public class StringPicker {

    protected final Context context;
    protected String value;
    protected String unit;
    private StringPickerListener listener;
    private boolean cancelable = true;

    public StringPicker(Context context) {
        this.context = context;
    }

    public StringPicker setValues(String value, String unit) {
        this.value = value;
        this.unit = unit;
        return this;
    }

    public StringPicker setListener(StringPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public StringPicker setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    protected List<String> units() {
        return Arrays.asList("cm", "in");
    }

    protected List<String> values() {
        return range(1, 300);
    }

    protected static List<String> range(int from, int to) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        return values;
    }

    public BasePicker create() {
        TwoWheelPicker.TwoBuilder builder = new TwoWheelPicker.TwoBuilder(context)
                .setValues(values(), units())
                .setDefaults(value, unit)
                .setListener((first, second) -> {
                    if (listener != null) {
                        listener.onPicked(first, second);
                    }
                });
        builder.setCancelable(cancelable);
        return builder.build();
    }
}
